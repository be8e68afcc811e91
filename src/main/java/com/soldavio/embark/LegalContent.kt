/*
 * Shows a legal page whose title comes from the route's percent-encoded "title" argument and whose
 * URL is picked from that title.
 */
package com.soldavio.embark

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.ui.screen.legal.LegalScreen
import com.soldavio.embark.ui.screen.legal.LegalUiState

/**
 * 法律页面内容
 */
class LegalContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument yields an empty title, which falls through to the default URL.
        val encodedTitle = backStackEntry.arguments?.getString("title").orEmpty()
        val title = Uri.decode(encodedTitle)
        val legalHost = "https://app.example/".trim().let { if (it.endsWith("/")) it else "$it/" }
        
        // The slash is trimmed before a path is appended, avoiding a double slash; an unmatched
        // title opens the host itself.
        val url = when (title) {
            "服务条款" -> "${legalHost.trimEnd('/')}/terms-of-service"
            "隐私政策" -> "${legalHost.trimEnd('/')}/privacy-policy"
            else -> legalHost
        }
        
        val state = LegalUiState(title = title, url = url)
        // Remembered per navController, so LegalScreen keeps the same back callback across
        // recompositions.
        val handleBack = remember(navController) { legalEventHandler(navController) }
        
        LegalScreen(
            state = state,
            onBack = handleBack
        )
    }
}
