package com.soldavio.embark

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.ui.component.EmbarkTab
import kotlinx.coroutines.CoroutineScope

/**
 * Registers every destination. Each route string here must match exactly what callers pass to
 * navigate. All screens receive the same hoisted state objects, so a value one screen writes, such
 * as pendingConnectConfigId or runConnectError, is what another screen later reads.
 */
internal fun NavGraphBuilder.EmbarkAppNavGraph(
    navController: NavHostController,
    loggedIn: Boolean,
    scope: CoroutineScope,
    accountFacade: AccountFacade,
    tabState: MutableIntState,
    runConnectError: MutableState<String>,
    runConnectErrorClearedAt: MutableState<Long>,
    respondArgs: MutableState<Unit>,
    membership: Membership?,
    context: Context,
    notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    notificationPermissionGranted: Boolean,
    pendingConnectConfigId: MutableState<String?>,
    pendingLegalTitle: MutableState<String?>,
    pendingSupportTicketId: MutableState<String?>,
    supportTicketNotFound: MutableState<String?>,
    bugReportTab: MutableState<Int>,
    legalDrawerOpen: MutableState<Boolean>,
    openLegalTitleFromDrawer: MutableState<String?>,
    snackbarHostState: SnackbarHostState,
    lastStopOnDisconnectEventAt: MutableLongState,
    sessionAliveMessageShownForActiveSession: MutableState<Boolean>,
    autoNavigatedToDisconnected: MutableState<Boolean>,
    pendingMainTab: MutableState<EmbarkTab>,
) {
    // Onboarding takes only loggedIn and the controller; its Close action chooses between main and
    // login from that flag alone.
    composable("onboarding") {
        EmbarkAppOnboardingContent(
            navController = navController,
            loggedIn = loggedIn,
        )
    }
    composable("login") {
        LoginScreenContent(
            navController = navController,
            scope = scope,
            accountFacade = accountFacade,
            tabState = tabState,
            runConnectError = runConnectError,
            runConnectErrorClearedAt = runConnectErrorClearedAt,
            respondArgs = respondArgs,
        )
    }
    composable("register_email") {
        RegisterEmailScreenContent(
            navController = navController,
            scope = scope,
            accountFacade = accountFacade,
            tabState = tabState,
            runConnectError = runConnectError,
            runConnectErrorClearedAt = runConnectErrorClearedAt,
            respondArgs = respondArgs,
        )
    }
    // Main receives the widest set of shared state. Removing a parameter here cuts that screen off
    // from values other destinations set.
    composable("main") {
        MainScreenContent(
            loggedIn = loggedIn,
            accountFacade = accountFacade,
            navController = navController,
            scope = scope,
            context = context,
            membership = membership,
            pendingConnectConfigId = pendingConnectConfigId,
            respondArgs = respondArgs,
            runConnectError = runConnectError,
            notificationPermissionGranted = notificationPermissionGranted,
            notificationPermissionLauncher = notificationPermissionLauncher,
            pendingLegalTitle = pendingLegalTitle,
            pendingSupportTicketId = pendingSupportTicketId,
            supportTicketNotFound = supportTicketNotFound,
            snackbarHostState = snackbarHostState,
            lastStopOnDisconnectEventAt = lastStopOnDisconnectEventAt,
            sessionAliveMessageShownForActiveSession = sessionAliveMessageShownForActiveSession,
            autoNavigatedToDisconnected = autoNavigatedToDisconnected,
            bugReportTab = bugReportTab,
            legalDrawerOpen = legalDrawerOpen,
            openLegalTitleFromDrawer = openLegalTitleFromDrawer,
        )
    }
    composable("locations") {
        LocationsScreenContent(
            snackbarHostState = snackbarHostState,
            navController = navController,
            scope = scope,
            accountFacade = accountFacade,
            tabState = tabState,
            runConnectError = runConnectError,
            runConnectErrorClearedAt = runConnectErrorClearedAt,
            respondArgs = respondArgs,
            pendingConnectConfigId = pendingConnectConfigId,
            openLegalTitleFromDrawer = openLegalTitleFromDrawer,
        )
    }
    // Shares pendingConnectConfigId, pendingSupportTicketId and legal state with main, so a
    // request set on either screen is visible on the other.
    composable("connection_detail") {
        ConnectionDetailScreenContent(
            navController = navController,
            accountFacade = accountFacade,
            context = context,
            autoNavigatedToDisconnected = autoNavigatedToDisconnected,
            pendingConnectConfigId = pendingConnectConfigId,
            pendingLegalTitle = pendingLegalTitle,
            pendingSupportTicketId = pendingSupportTicketId,
            respondArgs = respondArgs,
            runConnectError = runConnectError,
            supportTicketNotFound = supportTicketNotFound,
            bugReportTab = bugReportTab,
            legalDrawerOpen = legalDrawerOpen,
            sessionAliveMessageShownForActiveSession = sessionAliveMessageShownForActiveSession,
        )
    }
    composable("member_offer") {
        MemberOfferScreenContent(
            accountFacade = accountFacade,
            navController = navController,
            scope = scope,
            context = context,
            snackbarHostState = snackbarHostState,
            tabState = tabState,
            runConnectError = runConnectError,
            runConnectErrorClearedAt = runConnectErrorClearedAt,
            respondArgs = respondArgs,
        )
    }
    composable("member_plans") {
        MemberPlansScreenContent(
            accountFacade = accountFacade,
            navController = navController,
            snackbarHostState = snackbarHostState,
        )
    }
    // planId is a required path segment. "member_checkout" with no id does not match this route,
    // so callers must always append a plan id.
    composable(
        route = "member_checkout/{planId}",
        arguments = listOf(navArgument("planId") { type = NavType.StringType })
    ) { backStackEntry ->
        MemberCheckoutScreenContent(
            backStackEntry = backStackEntry,
            accountFacade = accountFacade,
            navController = navController,
            scope = scope,
            context = context,
            snackbarHostState = snackbarHostState,
            openLegalTitleFromDrawer = openLegalTitleFromDrawer,
            runConnectError = runConnectError,
            runConnectErrorClearedAt = runConnectErrorClearedAt,
            respondArgs = respondArgs,
            tabState = tabState,
        )
    }

    composable("vpn_settings") {
        VpnSettingsScreenContent(
            navController = navController,
            scope = scope,
            respondArgs = respondArgs,
            snackbarHostState = snackbarHostState,
        )
    }

    // Same content as the single-announcement route, but with no backStackEntry and isSingle =
    // false, so it shows the list.
    composable("announcements") {
        EmbarkAppAnnouncementsContent(
            loggedIn = loggedIn,
            navController = navController,
            accountFacade = accountFacade,
            pendingMainTab = pendingMainTab,
            isSingle = false
        )
    }
    // The id here is a String, unlike ticket ids. Links to single announcements may carry
    // non-numeric ids.
    composable(
        route = "announcement/{id}",
        arguments = listOf(navArgument("id") { type = NavType.StringType })
    ) { backStackEntry ->
        EmbarkAppAnnouncementsContent(
            backStackEntry = backStackEntry,
            loggedIn = loggedIn,
            navController = navController,
            accountFacade = accountFacade,
            pendingMainTab = pendingMainTab,
            isSingle = true
        )
    }
    composable("help") {
        EmbarkAppHelpContent(
            navController = navController,
            context = context,
            scope = scope,
            snackbarHostState = snackbarHostState
        )
    }
    composable("report_bug") {
        EmbarkAppBugReportContent(
            navController = navController,
            accountFacade = accountFacade,
            scope = scope,
            snackbarHostState = snackbarHostState
        )
    }
    composable("tickets") {
        EmbarkAppTicketsContent(
            loggedIn = loggedIn,
            navController = navController,
            accountFacade = accountFacade,
            isSingle = false
        )
    }
    // The id must parse as a Long. A segment like "ticket/abc" does not match this route, whereas
    // "announcement/abc" would.
    composable(
        route = "ticket/{id}",
        arguments = listOf(navArgument("id") { type = NavType.LongType })
    ) { backStackEntry ->
        EmbarkAppTicketsContent(
            backStackEntry = backStackEntry,
            loggedIn = loggedIn,
            navController = navController,
            accountFacade = accountFacade,
            scope = scope,
            isSingle = true
        )
    }
    // The title fills one path segment. A title containing '/' or other reserved characters has to
    // be URI-encoded by the caller, or the route will not match.
    composable(
        route = "legal/{title}",
        arguments = listOf(navArgument("title") { type = NavType.StringType })
    ) { backStackEntry ->
        EmbarkAppLegalContent(
            backStackEntry = backStackEntry,
            navController = navController
        )
    }
    // Uses the screen function directly rather than an EmbarkApp*Content wrapper, so its
    // parameters follow that function's signature.
    composable("referral") {
        com.soldavio.embark.ui.screen.referral.referralScreen(
            accountFacade = accountFacade,
            navController = navController,
            scope = scope,
            context = context,
            snackbarHostState = snackbarHostState
        )
    }
    // Receives tabState and openLegalTitleFromDrawer so that actions taken here can change the
    // selected tab or request a legal page.
    composable("account") {
        com.soldavio.embark.ui.screen.account.accountScreen(
            accountFacade = accountFacade,
            navController = navController,
            scope = scope,
            openLegalTitleFromDrawer = openLegalTitleFromDrawer,
            tabState = tabState
        )
    }
    composable("change_password") {
        EmbarkAppChangePasswordContent(
            navController = navController,
            accountFacade = accountFacade,
            scope = scope,
            snackbarHostState = snackbarHostState
        )
    }
}
