/*
 * Builds the navigation host inside the scaffold and, above it, an announcement popup shown while
 * member time is active. invoke first lets EmbarkAppNavGraph add its routes. It then adds support,
 * upload, account actions, diagnostics, purchase and update, and each of these either redirects
 * through a LaunchedEffect when its gate fails or draws its pane. Most panes reuse another route's
 * screen with the same navController, scope and account. The top-level helpers below handle the
 * announcement lookup and dismissal, the membership recheck that may stop the tunnel, and the
 * diagnostics and update labels.
 */
package com.soldavio.embark

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.stopClashService
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.LocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * EmbarkApp's Scaffold content: builds the navigation graph. Every screen reads and writes the
 * same state holders passed in here, so changes persist across route changes.
 */
internal class EmbarkAppScaffoldContent(
    private val navController: androidx.navigation.NavHostController,
    private val startDestination: String,
    private val loggedIn: Boolean,
    private val scope: CoroutineScope,
    private val account: AccountFacade,
    private val memberTimeActive: Boolean,
    private val membership: Membership,
    private val context: Context,
    private val vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val sessionTick: androidx.compose.runtime.MutableIntState,
    private val availableNodes: androidx.compose.runtime.MutableState<List<VpnNode>>,
    private val availableLocations: androidx.compose.runtime.MutableState<List<LocationItem>>,
    private val selectedLocation: androidx.compose.runtime.MutableState<LocationItem>,
    private val clashRunning: androidx.compose.runtime.MutableState<Boolean>,
    private val vpnConnecting: androidx.compose.runtime.MutableState<Boolean>,
    private val vpnError: androidx.compose.runtime.MutableState<String?>,
    private val durationLabel: androidx.compose.runtime.MutableState<String>,
    private val uploadLabel: androidx.compose.runtime.MutableState<String>,
    private val downloadLabel: androidx.compose.runtime.MutableState<String>,
    private val pendingMainTab: androidx.compose.runtime.MutableState<EmbarkTab>,
    private val snackbar: SnackbarHostState,
    private val connectingStartedAt: androidx.compose.runtime.MutableLongState,
    private val pendingVpnStart: androidx.compose.runtime.MutableState<Boolean>,
    private val publicIp: androidx.compose.runtime.MutableState<String>,
    private val announcementCache: androidx.compose.runtime.MutableState<List<Announcement>>,
) {
    // The gates read constructor values, so a login or membership change only takes effect here
    // once a new instance is built with new flags.
    @Composable
    fun invoke(contentPadding: PaddingValues) {
        // The scaffold's padding is applied to the whole host, so every route, including the
        // graph's own, sits inside the bars.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(contentPadding),
        ) {
            // The routes other code names too (main, login, member_plans, member_offer,
            // vpn_settings, ...) are the nav graph's; the blocks below are the routes only this
            // content opens.
            EmbarkAppNavGraph(
                navController = navController,
                loggedIn = loggedIn,
                scope = scope,
                accountFacade = account,
                sessionTick = sessionTick,
                membership = membership,
                memberTimeActive = memberTimeActive,
                context = context,
                vpnLauncher = vpnLauncher,
                availableNodes = availableNodes,
                availableLocations = availableLocations,
                selectedLocation = selectedLocation,
                clashRunning = clashRunning,
                vpnConnecting = vpnConnecting,
                vpnError = vpnError,
                durationLabel = durationLabel,
                uploadLabel = uploadLabel,
                downloadLabel = downloadLabel,
                publicIp = publicIp,
                connectingStartedAt = connectingStartedAt,
                pendingVpnStart = pendingVpnStart,
                announcementCache = announcementCache,
                snackbarHostState = snackbar,
                pendingMainTab = pendingMainTab,
            )
            // Redirect pattern used below: LaunchedEffect(Unit) navigates once when the route
            // enters composition, and the early return draws nothing meanwhile.
            composable(Routes.SUPPORT) {
                // Support is gated on active member time, not on login, and sends the user back to
                // main rather than to login.
                if (!memberTimeActive) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        // launchSingleTop stops a second main from stacking when main is already
                        // on top.
                        navController.navigate(Routes.MAIN) { launchSingleTop = true }
                    }
                    return@composable
                }
                supportPane(
                    entry = it,
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                            // The stack above the start destination is popped and its state saved,
                            // and restoreState brings back any state saved earlier for login, so
                            // an expired session lands on login without losing that stack.
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.UPLOAD) {
                // Upload, unlike support, needs login, and a logged-out user gets the same
                // redirect as an unauthorized response.
                if (!loggedIn) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                    return@composable
                }
                uploadPane(
                    entry = it,
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    onUploaded = {
                        // Return to Main after a successful upload.
                        navController.navigate(Routes.MAIN) {
                            // Upload is removed from the stack (inclusive), so pressing back from
                            // main does not reopen the upload screen.
                            popUpTo(Routes.UPLOAD) {
                                inclusive = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.ACCOUNT_ACTIONS) {
                if (!loggedIn) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        // Unlike the other login redirects, this one has no popUpTo, so the
                        // existing back stack stays below login.
                        navController.navigate(Routes.LOGIN) {
                            launchSingleTop = true
                        }
                    }
                    return@composable
                }
                accountActionsPane(
                    entry = it,
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            // Diagnostics has no gate, so it can be opened while logged out and still report that
            // state.
            composable(Routes.DIAGNOSTICS) {
                // kernelLine is computed while this route composes, so it only changes on
                // recomposition. The three MutableStates are read inside the pane and update it as
                // they change.
                diagnosticsPane(
                    account = account,
                    isRunningState = clashRunning,
                    isConnectingState = vpnConnecting,
                    vpnErrorState = vpnError,
                    kernelLine = clashKernelStatusLine(context),
                    onBack = { navController.popBackStack() },
                )
            }
            composable(
                route = "purchase/{planId}",
                arguments = listOf(navArgument("planId") { type = NavType.StringType }),
            ) { backStackEntry ->
                val planId = backStackEntry.arguments?.getString("planId").orEmpty()
                purchasePane(
                    entry = backStackEntry,
                    planId = planId,
                    account = account,
                    isMemberActive = memberTimeActive,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onOpenVpn = { navController.navigate(Routes.MAIN) { launchSingleTop = true } },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.UPDATE) {
                updatePane(
                    account = account,
                    arch = updateArchLabel(),
                    onBack = { navController.popBackStack() },
                    onOpenUrl = { url ->
                        scope.launch {
                            openExternal(context, scope, snackbar, url)
                        }
                    },
                )
            }
        }

        // Announcements are only looked up while member time is active.
        if (memberTimeActive) {
            // The cache value is a key, so clearing or replacing the cached announcement
            // makes this lookup run again.
            val announcement = remember(context, announcementCache.value, account) {
                // getAnnouncement asks the session store during composition, but it reruns only
                // when a key changes, so a dismissal recorded elsewhere hides the dialog only
                // after the cache value changes too.
                AnnouncementRegistry.getAnnouncement(account, announcementCache.value)
            }
            // At most one dialog shows. On dismiss the cache is emptied, the lookup gives null and
            // the dialog goes away. When the gate refills the cache, the next item the session
            // store still allows appears, if there is one.
            if (announcement != null) {
                // On dismiss, the cache is cleared before the announcement is completed
                // and the gate refreshed, so the gate can set a new cached announcement
                // afterward.
                AnnouncementDialog(
                    account = account,
                    announcement = announcement,
                    onDismiss = { dismissed ->
                        announcementCache.value = emptyList()
                        account.completeAnnouncement(dismissed)
                        refreshAnnouncementGate(
                            activity = context,
                            account = account,
                            memberTimeActive = true,
                            registeredAnnouncements = null,
                            setCachedAnnouncement = { announcementCache.value = it },
                            onDisconnectRequired = {
                                scope.launch {
                                    // The disconnect runs on the IO dispatcher so it does
                                    // not block the UI thread.
                                    withContext(Dispatchers.IO) {
                                        // disconnectIfConnected does nothing while
                                        // Remote.broadcasts is not open, so a lapsed member with
                                        // no running tunnel just has the service left untouched.
                                        MemberDelivery.disconnectIfConnected(account)
                                    }
                                }
                            },
                        )
                    },
                )
            }
        }
    }

    // The panes below draw the screen of the route each stands for; that screen handles its own
    // Back, so the callbacks it has no use for are not called.

    /** Support is the ticket list. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun AnimatedContentScope.supportPane(
        entry: NavBackStackEntry,
        account: AccountFacade,
        snackbar: SnackbarHostState,
        onBack: () -> Unit,
        onUnauthorized: () -> Unit,
    ) = TicketListRoute(account.isLoggedIn(), account, navController)(this, entry)

    /** Upload is the bug report form, which sends the report as a ticket. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun AnimatedContentScope.uploadPane(
        entry: NavBackStackEntry,
        account: AccountFacade,
        snackbar: SnackbarHostState,
        onBack: () -> Unit,
        onUnauthorized: () -> Unit,
        onUploaded: () -> Unit,
    ) = AccountScreenContent(navController, scope, account, snackbar, 0)(this, entry)

    /** The account's actions are the account page. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun accountActionsPane(
        entry: NavBackStackEntry,
        account: AccountFacade,
        snackbar: SnackbarHostState,
        onBack: () -> Unit,
        onUnauthorized: () -> Unit,
    ) = EmbarkAppScreen(
        Routes.ACCOUNT, entry, account, navController, sessionTick, snackbar, scope, context, pendingMainTab,
    )

    /** Purchase is the member checkout; it reads planId from [entry] as the checkout route does. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun AnimatedContentScope.purchasePane(
        entry: NavBackStackEntry,
        planId: String,
        account: AccountFacade,
        isMemberActive: Boolean,
        snackbar: SnackbarHostState,
        onBack: () -> Unit,
        onOpenVpn: () -> Unit,
        onUnauthorized: () -> Unit,
    ) = MemberCheckoutRoute(
        context, snackbar, availableNodes, availableLocations, selectedLocation,
        clashRunning, sessionTick, navController, account, scope,
    )(this, entry)

    /** The login, tunnel and kernel state, for a support request. */
    @Composable
    private fun diagnosticsPane(
        account: AccountFacade,
        isRunningState: MutableState<Boolean>,
        isConnectingState: MutableState<Boolean>,
        vpnErrorState: MutableState<String?>,
        kernelLine: String,
        onBack: () -> Unit,
    ) {
        // The outer column fills the screen, and only the inner one has the 20 dp side padding, so
        // the top bar keeps its full width.
        Column(Modifier.fillMaxSize()) {
            // Diagnostics and update draw their own top bar, so they are the only panes that call
            // onBack themselves.
            EmbarkTopBar(title = "诊断", onBack = onBack)
            Column(Modifier.padding(horizontal = 20.dp)) {
                Text("登录：" + if (account.isLoggedIn()) "已登录" else "未登录")
                // currentVpnStatus reduces the three states to one VpnStatus. The when names every
                // status with no else, so adding a status needs a label here.
                Text("VPN：" + when (currentVpnStatus(isRunningState, isConnectingState, vpnErrorState)) {
                    VpnStatus.Disconnected -> "未连接"
                    VpnStatus.Connecting -> "连接中"
                    VpnStatus.Connected -> "已连接"
                    VpnStatus.Failed -> "连接失败"
                })
                // The error line appears only while vpnError holds a message; null hides it.
                vpnErrorState.value?.let { Text("错误：$it") }
                Text(kernelLine)
            }
        }
    }

    /** The installed version and the download page for this device's architecture. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun updatePane(account: AccountFacade, arch: String, onBack: () -> Unit, onOpenUrl: (String) -> Unit) {
        // versionName may be null, and the string template then prints it as the text null.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        Column(Modifier.fillMaxSize()) {
            EmbarkTopBar(title = "检查更新", onBack = onBack)
            Column(Modifier.padding(horizontal = 20.dp)) {
                Text("当前版本 $version（$arch）")
                // The arch label goes into the download query as it stands, including unknown when
                // no ABI is listed.
                EmbarkPrimaryButton(text = "下载最新版本", onClick = { onOpenUrl("https://app.example/download?arch=$arch") })
            }
        }
    }
}

/** Whether the Clash service is running. */
internal fun clashKernelStatusLine(@Suppress("UNUSED_PARAMETER") context: Context): String =
    "Clash：" + if (Remote.broadcasts.isOpen) "运行中" else "未运行"

/**
 * SUPPORTED_ABIS is ordered by preference, so the first entry is the device's preferred ABI. An
 * empty array falls back to unknown.
 */
internal fun updateArchLabel(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"

/**
 * Stateless: it reads only the list passed in and the session store, and keeps nothing itself.
 */
internal object AnnouncementRegistry {
    // Shows only the first announcement the session store has not marked as dismissed.
    fun getAnnouncement(facade: AccountFacade, items: List<Announcement>): Announcement? =
        items.firstOrNull { facade.sessionStore.shouldShowAnnouncement(it) }
}

/** Marks [announcement] dismissed, so it does not pop up again. */
internal fun AccountFacade.completeAnnouncement(announcement: Announcement) =
    sessionStore.dismissAnnouncement(announcement)

/**
 * Reopens the announcement gate: past member time the tunnel must go; otherwise the cache is set
 * again from [registeredAnnouncements], or from the panel when null.
 */
internal fun refreshAnnouncementGate(
    activity: Context,
    account: AccountFacade,
    memberTimeActive: Boolean,
    registeredAnnouncements: List<Announcement>?,
    setCachedAnnouncement: (List<Announcement>) -> Unit,
    onDisconnectRequired: () -> Unit,
) {
    (activity as LifecycleOwner).lifecycleScope.launch {
        // The coroutine runs in the activity's lifecycleScope and stops with it, and a Context
        // that is not a LifecycleOwner throws at the cast before anything launches. The
        // lapsed-membership check comes first and returns early, so a member whose time ran out
        // never gets a refreshed cache. With memberTimeActive false the check is skipped.
        if (memberTimeActive && !account.member.currentMembership().isTimeValid()) {
            // This only runs the caller's callback, and the cache stays as the caller left it, for
            // example empty after a dismiss.
            onDisconnectRequired()
            // Past this point the list comes from registeredAnnouncements if given, else from
            // listAnnouncements. A failed fetch becomes null through getOrNull and leaves the
            // cache unchanged.
            return@launch
        }
        (registeredAnnouncements ?: account.member.listAnnouncements().getOrNull())?.let(setCachedAnnouncement)
    }
}

/** Stops a running tunnel and forgets its start time. */
internal fun MemberDelivery.disconnectIfConnected(account: AccountFacade) {
    // isOpen gates both steps, so the stored connect time is cleared only when the service reports
    // an open tunnel.
    if (Remote.broadcasts.isOpen) {
        // Cleared first, so the stored connect time is gone even if stopping the service throws.
        account.sessionStore.saveVpnConnectedAt(null)
        // The stop goes through the global application, so it needs no activity.
        com.github.kr328.clash.common.Global.application.stopClashService()
    }
}

/** EmbarkApp's announcement popup; both of its buttons dismiss [announcement]. */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun AnnouncementDialog(account: AccountFacade, announcement: Announcement, onDismiss: (Announcement) -> Unit) {
    // Both ways out, a dismiss request such as back or an outside tap, and the confirm button,
    // pass the same item to onDismiss.
    announcement.let { item ->
        AlertDialog(
            onDismissRequest = {
                onDismiss(item)
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss(item)
                    },
                ) {
                    Text("知道了")
                }
            },
            title = { Text(item.title) },
            text = { Text(item.content) },
        )
    }
}
