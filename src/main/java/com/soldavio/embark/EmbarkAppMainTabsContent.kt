/*
 * Builds, on each composition, the home screen state from the shared VPN and membership state
 * holders and hands it to MainTabs together with the tab callbacks. The status is derived once
 * from clashRunning, vpnConnecting and vpnError, and that single value then picks the heading,
 * subtitle and button label, so the three always agree. The mutable state holders are passed by
 * reference into the action objects, which is how a tap on connect, disconnect or cancel changes
 * what the next composition shows. Navigation callbacks wrap the shared NavHostController.
 */
package com.soldavio.embark

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.home.HomeBannerState
import com.soldavio.embark.ui.screen.home.HomeUiState
import kotlinx.coroutines.CoroutineScope

/** Navigation destination content that builds the home state and shows the main tabs. */
internal class EmbarkAppMainTabsContent(
    private val loggedIn: Boolean,
    private val membership: Membership,
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val scope: CoroutineScope,
    private val context: Context,
    private val vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val memberTimeActive: Boolean,
    private val clashRunning: MutableState<Boolean>,
    private val vpnConnecting: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val selectedLocation: MutableState<LocationItem>,
    private val durationLabel: MutableState<String>,
    private val uploadLabel: MutableState<String>,
    private val downloadLabel: MutableState<String>,
    private val pendingMainTab: MutableState<EmbarkTab>,
    private val snackbar: SnackbarHostState,
    private val connectingStartedAt: MutableLongState,
    private val pendingVpnStart: MutableState<Boolean>,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val publicIp: MutableState<String>,
) {
    /**
     * Reading each state's value inside this lambda makes Compose recompose it when that value
     * changes, and the action objects below are built anew on each pass around the same state
     * holders. membershipLabel is null unless the user is logged in with active member time, and
     * membershipClickable simply follows it; accountSubtitle, by contrast, uses homeStatusLabel
     * whenever logged in, whatever memberTimeActive says, and falls back to the fixed text when
     * logged out or when that label is null.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val vpnStatus = currentVpnStatus(clashRunning, vpnConnecting, vpnError)
        val title = selectedLocation.value.title
        val membershipLabel = if (loggedIn && memberTimeActive) membership.homeStatusLabel() else null
        MainTabs(
            loggedIn = loggedIn,
            homeState = HomeUiState(
                status = vpnStatus,
                banner = when {
                    // Login is checked first, so a logged-out user gets the AUTH banner whatever
                    // memberTimeActive says; only a logged-in user whose member time is inactive
                    // gets SUBSCRIBE.
                    !loggedIn -> HomeBannerState.AUTH
                    !memberTimeActive -> HomeBannerState.SUBSCRIBE
                    else -> HomeBannerState.NONE
                },
                membershipLabel = membershipLabel,
                membershipClickable = membershipLabel != null,
                locationLabel = title,
                statusTitle = when (vpnStatus) {
                    // This when has no else branch and is used as a value, so it must cover every
                    // VpnStatus; adding a status stops compilation until all three of these
                    // mappings handle it.
                    VpnStatus.Disconnected -> "未连接"
                    VpnStatus.Connecting -> "连接中"
                    VpnStatus.Connected -> "已连接"
                    VpnStatus.Failed -> "连接失败"
                },
                statusSubtitle = when (vpnStatus) {
                    VpnStatus.Disconnected -> "无保护状态。请连接，以确保安全。"
                    VpnStatus.Connecting -> "正在建立安全连接…"
                    // Example: title Tokyo, duration 00:05:12, upload 1.2 MB and download 3.4 MB
                    // give "Tokyo · 00:05:12 · ↑1.2 MB · ↓3.4 MB"; the labels are inserted as they
                    // are, with no formatting done here.
                    VpnStatus.Connected ->
                        "$title · ${durationLabel.value} · ↑${uploadLabel.value} · ↓${downloadLabel.value}"
                    // A failure shows the stored error text and uses the fixed retry prompt only
                    // when vpnError is null.
                    VpnStatus.Failed -> vpnError.value ?: "连接失败，请重试"
                },
                buttonLabel = when (vpnStatus) {
                    // Failed shares the connect label with Disconnected, so after a failure the
                    // button reads the same as before any attempt, while Connecting and Connected
                    // each get their own label.
                    VpnStatus.Connecting -> "取消"
                    VpnStatus.Connected -> "断开"
                    VpnStatus.Disconnected, VpnStatus.Failed -> "连接"
                },
            ),
            accountSubtitle = (if (loggedIn) membership.homeStatusLabel() else null) ?: "密码、订阅等",
            tab = pendingMainTab,
            onConnect = EmbarkAppTryStartVpn(
                account = account,
                scope = scope,
                membership = membership,
                snackbar = snackbar,
                navController = navController,
                pendingMainTab = pendingMainTab,
                vpnConnecting = vpnConnecting,
                clashRunning = clashRunning,
                vpnError = vpnError,
                connectingStartedAt = connectingStartedAt,
                context = context,
                vpnLauncher = vpnLauncher,
                pendingVpnStart = pendingVpnStart,
                selectedLocation = selectedLocation,
                availableNodes = availableNodes,
            ),
            onDisconnect = StopVpnAction(
                context = context,
                vpnConnecting = vpnConnecting,
                pendingVpnStart = pendingVpnStart,
                vpnError = vpnError,
                account = account,
                uploadLabel = uploadLabel,
                downloadLabel = downloadLabel,
                publicIp = publicIp,
                durationLabel = durationLabel,
            ),
            // Cancelling a connect in progress stops the service the same way.
            onCancelConnect = StopVpnAction(
                context = context,
                vpnConnecting = vpnConnecting,
                pendingVpnStart = pendingVpnStart,
                vpnError = vpnError,
                account = account,
                uploadLabel = uploadLabel,
                downloadLabel = downloadLabel,
                publicIp = publicIp,
                durationLabel = durationLabel,
            ),
            onOpenLocations = NavigationAction(navController, 0),
            onOpenDetail = NavigationAction(navController, 2),
            onLogin = AuthNavigationAction(navController, 0),
            onRegister = AuthNavigationAction(navController, 1),
            onOpenVpnSettings = NavigationAction(navController, 3),
            onOpenAccount = NavigationAction(navController, 4),
            onOpenReferral = { navController.navigate(Routes.REFERRAL) },
            onOpenAnnouncements = NavigationAction(navController, 5),
            onOpenHelp = NavigationAction(navController, 6),
            subscribeContent = { onBack ->
                MemberPlansPane(
                    account = account,
                    snackbar = snackbar,
                    isLoggedIn = loggedIn,
                    onNavigateToLogin = AuthNavigationAction(navController, 0),
                    onBack = onBack,
                    onSelectPlan = openMemberCheckout(navController),
                )
            },
        )
    }
}
