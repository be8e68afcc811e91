/*
 * Shows a legal page as a top bar with the state's title and a back action, and below it a WebView
 * that fills the rest of the screen and loads the state's URL with JavaScript enabled.
 */
package com.soldavio.embark.ui.screen.legal

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.soldavio.embark.ui.component.EmbarkTopBar

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun LegalScreen(
    state: LegalUiState,
    onBack: (LegalEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        // Remembered per onBack, so the top bar gets the same lambda across recompositions while
        // the callback stays the same.
        val back = remember(onBack) { { onBack(LegalEvent.Back.INSTANCE) } }
        EmbarkTopBar(title = state.title, onBack = back)
        // With a blank URL only the top bar is shown, and no WebView is created.
        if (state.url.isNotBlank()) {
            val factory = remember(state) {
                { context: Context ->
                    WebView(context).apply {
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        loadUrl(state.url)
                    }
                }
            }
            // Reload only when the page shown differs from the requested URL.
            val update = remember(state) {
                { view: WebView ->
                    if (view.url != state.url) view.loadUrl(state.url)
                }
            }
            // The factory runs only when the view is first created, so later state changes reach
            // the existing WebView only through update.
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxSize(),
                update = update,
            )
        }
    }
}
