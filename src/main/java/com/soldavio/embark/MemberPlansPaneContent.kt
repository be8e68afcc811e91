package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade

/**
 * Screen listing member plans. Choosing a plan opens the purchase route.
 */
internal class MemberPlansPaneContent(
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val snackbar: SnackbarHostState,
) {
    @Composable
    fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // isLoggedIn is always true here; this route does not check login itself.
        MemberPlansPane(
            account = account,
            snackbar = snackbar,
            isLoggedIn = true,
            onBack = { navController.popBackStack() },
            onSelectPlan = { planId -> navController.navigate("purchase/$planId") },
        )
    }
}
