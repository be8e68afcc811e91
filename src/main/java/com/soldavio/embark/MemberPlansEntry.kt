package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade

@Composable
internal fun MemberPlansEntry(
    navController: NavHostController,
    account: AccountFacade,
    snackbar: SnackbarHostState,
) {
    // Plans load on launch and no login route is offered; remember keeps one back callback per
    // navController.
    MemberPlansPane(
        account = account,
        snackbar = snackbar,
        loadOnLaunch = true,
        onNavigateToLogin = null,
        onBack = remember(navController) { NavigationAction(navController, 1) },
        onSelectPlan = openMemberCheckout(navController),
    )
}
