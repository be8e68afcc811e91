/*
 * Maps each route string of the navigation host to the composable that draws it, and passes each
 * screen only the shared state holders and services it uses. Several routes reuse one content
 * function and are told apart only by a classId: login and register_email share AuthContent; the
 * announcement list, a single announcement and a ticket share EmbarkAppScreenContent; and
 * report_bug and change_password share AccountScreenContent. Most content builders return a
 * function that is then invoked with the AnimatedContentScope and the back stack entry. Routes
 * with a path argument declare its type, so the value arrives already parsed in that entry.
 */
package com.soldavio.embark

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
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
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import kotlinx.coroutines.CoroutineScope

/**
 * Registers every destination. Each route string here must match exactly what callers pass to
 * navigate. All screens receive the same hoisted state objects, so a value one screen writes, such
 * as the selected location or the VPN error, is what another screen later reads.
 */
internal fun NavGraphBuilder.EmbarkAppNavGraph(
    navController: NavHostController,
    loggedIn: Boolean,
    scope: CoroutineScope,
    accountFacade: AccountFacade,
    sessionTick: MutableIntState,
    membership: Membership,
    memberTimeActive: Boolean,
    context: Context,
    vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    clashRunning: MutableState<Boolean>,
    vpnConnecting: MutableState<Boolean>,
    vpnError: MutableState<String?>,
    durationLabel: MutableState<String>,
    uploadLabel: MutableState<String>,
    downloadLabel: MutableState<String>,
    publicIp: MutableState<String>,
    connectingStartedAt: MutableLongState,
    pendingVpnStart: MutableState<Boolean>,
    announcementCache: MutableState<List<Announcement>>,
    snackbarHostState: SnackbarHostState,
    pendingMainTab: MutableState<EmbarkTab>,
) {
    // Onboarding receives only the navigation controller and loggedIn, which decides where its
    // Close event leads.
    composable("onboarding") {
        EmbarkAppOnboardingContent(
            navController = navController,
            loggedIn = loggedIn,
        )
    }
    // Builds the same AuthContent as register_email below, with classId 0 here and 1 there; that
    // number is the only difference between the two routes.
    composable("login") {
        AuthContent(
            navController = navController,
            scope = scope,
            account = accountFacade,
            sessionTick = sessionTick,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
            classId = 0,
        )(this, it)
    }
    composable("register_email") {
        AuthContent(
            navController = navController,
            scope = scope,
            account = accountFacade,
            sessionTick = sessionTick,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
            classId = 1,
        )(this, it)
    }
    // loggedIn, membership and memberTimeActive arrive as plain values, so main can read them but
    // not change them; the other state comes in as holders it can write. Unlike the other route
    // content, the object built here is invoked through its content member.
    composable("main") {
        EmbarkAppMainTabsContent(
            loggedIn = loggedIn,
            membership = membership,
            navController = navController,
            account = accountFacade,
            scope = scope,
            context = context,
            vpnLauncher = vpnLauncher,
            memberTimeActive = memberTimeActive,
            clashRunning = clashRunning,
            vpnConnecting = vpnConnecting,
            vpnError = vpnError,
            selectedLocation = selectedLocation,
            durationLabel = durationLabel,
            uploadLabel = uploadLabel,
            downloadLabel = downloadLabel,
            pendingMainTab = pendingMainTab,
            snackbar = snackbarHostState,
            connectingStartedAt = connectingStartedAt,
            pendingVpnStart = pendingVpnStart,
            availableNodes = availableNodes,
            publicIp = publicIp,
        ).content(this, it)
    }
    composable("locations") {
        LocationsRoute(
            snackbar = snackbarHostState,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
            clashRunning = clashRunning,
            pendingMainTab = pendingMainTab,
            sessionTick = sessionTick,
            navController = navController,
            account = accountFacade,
            scope = scope,
        )(this, it)
    }
    // Shares the VPN and location state with main, so a change made on either screen is visible
    // on the other.
    composable("connection_detail") {
        ConnectionDetailContent(
            navController = navController,
            facade = accountFacade,
            context = context,
            clashRunning = clashRunning,
            vpnConnecting = vpnConnecting,
            vpnError = vpnError,
            selectedLocation = selectedLocation,
            availableNodes = availableNodes,
            publicIp = publicIp,
            durationLabel = durationLabel,
            uploadLabel = uploadLabel,
            downloadLabel = downloadLabel,
            pendingVpnStart = pendingVpnStart,
        )(this, it)
    }
    // member_offer and member_checkout get the same node, location and sessionTick holders as
    // login, while member_plans gets none of them.
    composable("member_offer") {
        MemberOfferPaneContent(
            account = accountFacade,
            navController = navController,
            scope = scope,
            context = context,
            snackbar = snackbarHostState,
            sessionTick = sessionTick,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
        )(this, it)
    }
    composable("member_plans") {
        MemberPlansPaneContent(
            navController = navController,
            account = accountFacade,
            snackbar = snackbarHostState,
        )(this, it)
    }
    // planId is not passed as a parameter, so the route can reach it only through backStackEntry.
    // Because of the StringType declared above, the entry's arguments hold it as a String.
    composable(
        route = "member_checkout/{planId}",
        arguments = listOf(navArgument("planId") { type = NavType.StringType })
    ) { backStackEntry ->
        MemberCheckoutRoute(
            context = context,
            snackbar = snackbarHostState,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
            clashRunning = clashRunning,
            sessionTick = sessionTick,
            navController = navController,
            account = accountFacade,
            scope = scope,
        )(this, backStackEntry)
    }

    // Uses the same function name as help below, but with selectedLocation instead of context, so
    // the argument set alone decides which version is built.
    composable("vpn_settings") {
        EmbarkAppNavContent(
            navController = navController,
            scope = scope,
            selectedLocation = selectedLocation,
            snackbar = snackbarHostState,
        )(this, it)
    }

    // Same content as the single-announcement route, but with no id, so it shows the list.
    composable("announcements") {
        EmbarkAppScreenContent(
            loggedIn = loggedIn,
            account = accountFacade,
            navController = navController,
            announcementCacheOrScope = announcementCache,
            classId = 0,
        )(this, it)
    }
    // Passes classId 1 with a String id, while the list route above passes 0 and no id, and the
    // ticket route below passes 2.
    composable(
        route = "announcement/{id}",
        arguments = listOf(navArgument("id") { type = NavType.StringType })
    ) { backStackEntry ->
        EmbarkAppScreenContent(
            loggedIn = loggedIn,
            account = accountFacade,
            navController = navController,
            announcementCacheOrScope = announcementCache,
            classId = 1,
        )(this, backStackEntry)
    }
    composable("help") {
        EmbarkAppNavContent(
            navController = navController,
            context = context,
            scope = scope,
            snackbar = snackbarHostState,
        )(this, it)
    }
    // report_bug and change_password share AccountScreenContent, with classId 0 here and 1 there.
    composable("report_bug") {
        AccountScreenContent(
            navController = navController,
            scope = scope,
            account = accountFacade,
            snackbar = snackbarHostState,
            classId = 0,
        )(this, it)
    }
    composable("tickets") {
        TicketListRoute(
            loggedIn = loggedIn,
            account = accountFacade,
            navController = navController,
        )(this, it)
    }
    // Reuses EmbarkAppScreenContent with classId 2 and passes the coroutine scope, not the
    // announcement cache, through announcementCacheOrScope. The id is declared LongType, so a
    // route string whose id is not a whole number does not match this destination: ticket/42
    // matches and ticket/abc does not.
    composable(
        route = "ticket/{id}",
        arguments = listOf(navArgument("id") { type = NavType.LongType })
    ) { backStackEntry ->
        EmbarkAppScreenContent(
            loggedIn = loggedIn,
            account = accountFacade,
            navController = navController,
            announcementCacheOrScope = scope,
            classId = 2,
        )(this, backStackEntry)
    }
    // Only navController is passed, and the title reaches the screen through the back stack entry.
    // The path argument ends at the next slash, so a caller must encode any title that contains
    // one.
    composable(
        route = "legal/{title}",
        arguments = listOf(navArgument("title") { type = NavType.StringType })
    ) { backStackEntry ->
        LegalContent(
            navController = navController
        )(this, backStackEntry)
    }
    // referral and account call EmbarkAppScreen directly, with the back stack entry as a named
    // argument, and differ only in the Routes constant passed as route.
    composable("referral") {
        EmbarkAppScreen(
            route = Routes.REFERRAL,
            backStackEntry = it,
            account = accountFacade,
            navController = navController,
            sessionTick = sessionTick,
            snackbarHostState = snackbarHostState,
            snackbarScope = scope,
            context = context,
            pendingMainTab = pendingMainTab,
        )
    }
    composable("account") {
        EmbarkAppScreen(
            route = Routes.ACCOUNT,
            backStackEntry = it,
            account = accountFacade,
            navController = navController,
            sessionTick = sessionTick,
            snackbarHostState = snackbarHostState,
            snackbarScope = scope,
            context = context,
            pendingMainTab = pendingMainTab,
        )
    }
    composable("change_password") {
        AccountScreenContent(
            navController = navController,
            scope = scope,
            account = accountFacade,
            snackbar = snackbarHostState,
            classId = 1,
        )(this, it)
    }
}
