/*
 * Builds the app's root Compose screen and the top-level helpers that read and write its state.
 * Login, membership, nodes, the selected location, the payment check and the VPN connection each
 * live in a remembered holder, and these holders are passed by reference into effects, the
 * permission launcher, the scaffold content and the helpers. Incrementing the session counter
 * makes the screen re-read the login and membership. A purchase first saves its order number.
 * confirmPendingPayment later reads that number back, checks the payment, and clears it once the
 * order is paid or closed. startVpnAndSelectNode and stopVpn start and stop the tunnel, and
 * currentVpnStatus collapses the VPN holders into a single status.
 */
package com.soldavio.embark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.PaymentCheck
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.BottomNavBar
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.home.HomeUiState
import com.soldavio.embark.vpn.EmbarkVpnController
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reads the login state once for each value of the session counter. Any helper that increments
 * sessionTick makes loggedIn and membership be computed again on the next recomposition.
 * memberTimeValid is recomputed only when the membership value differs from the previous one.
 */
@Composable
fun EmbarkApp(facade: AccountFacade) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val sessionTick = remember { mutableIntStateOf(0) }
    val sessionRefresh by sessionTick
    val loggedIn = remember(sessionRefresh) { facade.isLoggedIn() }
    val membership = remember(sessionRefresh) { facade.member.currentMembership() }
    val memberTimeValid = remember(membership) { membership.isTimeValid() }

    val announcements = remember { mutableStateOf<List<Announcement>>(emptyList()) }

    // Keyed on both values, so logging out empties the list and each session increment reloads it.
    // A failed load keeps whatever list was shown before.
    LaunchedEffect(loggedIn, sessionRefresh) {
        if (!loggedIn) {
            announcements.value = emptyList()
            return@LaunchedEffect
        }
        facade.member.listAnnouncements().onSuccess { items ->
            announcements.value = items
        }
    }

    // The placeholder row with id "none" stands for "nothing chosen"; selectedProxyName skips it.
    val selectedLocation = remember { mutableStateOf(LocationItem("none", "选择位置", "尚未选择节点")) }
    val locations = remember { mutableStateOf<List<LocationItem>>(emptyList()) }
    val serverNodes = remember { mutableStateOf<List<VpnNode>>(emptyList()) }
    val checkingPayment = remember { mutableStateOf(false) }
    // rememberSaveable keeps the current tab across activity recreation, while the other holders
    // here are plain remember.
    val currentTab = rememberSaveable(init = initialTabState)
    val lifecycleOwner = context as? LifecycleOwner

    // The cast is null when the context is not a LifecycleOwner. Keying on it re-runs the effect
    // if the owner changes. The helper receives the same holders as the rest of the screen, is
    // invoked with this DisposableEffectScope, and its result is cast to the type the effect must
    // return.
    DisposableEffect(lifecycleOwner) {
        LifecycleEffectAndLocationsEvents(lifecycleOwner, scope, facade, checkingPayment, snackbarHostState, sessionTick, serverNodes, locations, selectedLocation, navController, currentTab)
            .invoke(this) as DisposableEffectResult
    }

    // Cached nodes are applied before the pending-payment check, so the location list is filled at
    // once, before any network round trip that could replace it.
    LaunchedEffect(Unit) {
        applyNodesToUi(facade, serverNodes, locations, selectedLocation, facade.sessionStore.getCachedNodes())
        handlePendingPayment(facade, checkingPayment, snackbarHostState, sessionTick, serverNodes, locations, selectedLocation, navController, currentTab)
    }

    // Seeded from whether the broadcast channel is open, so a tunnel already running when the
    // screen opens shows as connected.
    val vpnRunning = remember { mutableStateOf(Remote.broadcasts.isOpen) }
    val awaitingVpnPermission = remember { mutableStateOf(false) }
    val vpnError = remember { mutableStateOf<String?>(null) }
    // Zero means no connection attempt has been timed yet; startVpnAndSelectNode stamps it with
    // the wall-clock milliseconds.
    val connectingStartedAt = remember { mutableLongStateOf(0L) }
    val uploadTotal = remember { mutableStateOf("0 Bytes") }
    val downloadTotal = remember { mutableStateOf("0 Bytes") }
    val duration = remember { mutableStateOf("00:00:00") }
    val publicIp = remember { mutableStateOf("-") }
    val vpnConnecting = remember { mutableStateOf(false) }

    DisposableEffect(Unit) {
        BroadcastEffectAndHomeEvents(vpnRunning, facade, vpnConnecting, vpnError, uploadTotal, downloadTotal, publicIp, duration)
            .invoke(this) as DisposableEffectResult
    }

    LaunchedEffect(Unit) {
        pollVpnStatus(facade, context, vpnRunning, vpnConnecting, duration, uploadTotal, downloadTotal, connectingStartedAt, vpnError)
    }

    // Looks up the public IP again on every start and stop of the tunnel.
    LaunchedEffect(vpnRunning.value) {
        pollPublicIp(vpnRunning, publicIp)
    }

    // When startVpnAndSelectNode has to ask for VPN consent, it launches through this launcher.
    // The result is delivered to a handler built over the same holders.
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = VpnPermissionResultHandler(context, scope, awaitingVpnPermission, snackbarHostState, facade, selectedLocation, serverNodes, vpnConnecting, vpnError)::invoke,
    )

    // Unkeyed, so it is evaluated once: a later login does not change it, and moving to the main
    // screen goes through navigateMain instead.
    val startDestination = remember {
        if (facade.isLoggedIn()) "main" else "onboarding"
    }

    Scaffold(
        snackbarHost = { EmbarkAppContent(0, snackbarHostState)() },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        EmbarkAppScaffoldContent(
            navController = navController,
            startDestination = startDestination,
            loggedIn = loggedIn,
            scope = scope,
            account = facade,
            memberTimeActive = memberTimeValid,
            membership = membership,
            context = context,
            vpnLauncher = vpnPermissionLauncher,
            sessionTick = sessionTick,
            availableNodes = serverNodes,
            availableLocations = locations,
            selectedLocation = selectedLocation,
            clashRunning = vpnRunning,
            vpnConnecting = vpnConnecting,
            vpnError = vpnError,
            durationLabel = duration,
            uploadLabel = uploadTotal,
            downloadLabel = downloadTotal,
            pendingMainTab = currentTab,
            snackbar = snackbarHostState,
            connectingStartedAt = connectingStartedAt,
            pendingVpnStart = awaitingVpnPermission,
            publicIp = publicIp,
            announcementCache = announcements,
        ).invoke(padding)
    }
}

/**
 * Example: nodes A and B with a saved id of B give the rows auto, A, B, and B is selected. With no
 * saved match and the current id "none", auto (the first row) is selected. The chosen id is
 * written back to preferences each time.
 */
fun applyNodesToUi(
    facade: AccountFacade,
    serverNodes: MutableState<List<VpnNode>>,
    locations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    nodes: List<VpnNode>,
) {
    serverNodes.value = nodes
    // An empty node list yields no rows at all, not even the auto row.
    val rows = if (nodes.isEmpty()) {
        emptyList()
    } else {
        buildList {
            add(LocationItem("auto", "自动选择", null))
            nodes.forEach { node -> add(LocationItem(node.id, node.displayTitle, null)) }
        }
    }
    locations.value = rows
    val savedId = facade.sessionStore.prefs.getString("selected_location_id", null)
    // Selection order is saved id, then current selection, then first row. This keeps the user's
    // choice across reloads as long as that node still exists.
    val selection = rows.firstOrNull { it.id == savedId }
        ?: rows.firstOrNull { it.id == selectedLocation.value.id }
        ?: rows.firstOrNull()
    if (selection != null) {
        selectedLocation.value = selection
        facade.sessionStore.prefs.edit().putString("selected_location_id", selection.id).apply()
    } else if (rows.isEmpty()) {
        selectedLocation.value = LocationItem("none", "选择位置", "暂无可用节点")
    }
}

// Refreshes the membership up to [attempts] times until it is valid, then reloads the node list.
suspend fun syncMembership(
    facade: AccountFacade,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    attempts: Int = 1,
) {
    // The local wrappers take fewer parameters, so the calls inside them resolve to the top-level
    // overloads, not to themselves.
    fun applyNodesToUi(nodes: List<VpnNode>) {
        applyNodesToUi(facade, availableNodes, availableLocations, selectedLocation, nodes)
    }
    fun refreshSession() {
        refreshSession(sessionTick)
    }
    // When logged out, it returns without touching any state or the session counter.
    if (!facade.isLoggedIn()) return
    // With attempts = 3 there are up to three refreshes and a 500 ms pause between each pair, so
    // at most 1000 ms of waiting. There is no pause after the last attempt.
    for (attempt in 0 until attempts) {
        facade.refreshMembership()
        if (facade.member.currentMembership().isTimeValid()) {
            refreshSession()
            facade.member.listNodes()
                .onSuccess { nodes -> applyNodesToUi(nodes) }
                .onFailure {
                    // If listing nodes fails, cached nodes are used only when there are some, so
                    // an empty cache leaves the current list untouched.
                    facade.sessionStore.getCachedNodes().takeIf { cached -> cached.isNotEmpty() }
                        ?.let { cached -> applyNodesToUi(cached) }
                }
            return
        }
        if (attempt < attempts - 1) {
            delay(500)
        }
    }
    // When every attempt ends without a valid membership, the session is still incremented so the
    // screen shows the refreshed state. The cached nodes are then applied, and an empty cache
    // resets the selection to the placeholder.
    refreshSession()
    applyNodesToUi(facade.sessionStore.getCachedNodes())
}

fun navigateLogin(navController: NavHostController) {
    navController.navigate("login")
}

fun navigateMain(navController: NavHostController) {
    // Popping the whole graph inclusively leaves main as the only entry, so Back cannot return to
    // onboarding or login.
    navController.navigate("main") {
        popUpTo(navController.graph.id) { inclusive = true }
    }
}

fun navigateSubscribe(navController: NavHostController, currentTab: MutableState<EmbarkTab>) {
    fun navigateMain() {
        navigateMain(navController)
    }
    // Skips navigation when main is already showing, since navigateMain would rebuild the back
    // stack. Setting the tab works either way because the tab holder is shared with MainTabs.
    if (navController.currentDestination?.route != "main") {
        navigateMain()
    }
    currentTab.value = EmbarkTab.Subscribe
}

// Returns true only when the pending order turned out to be paid.
suspend fun confirmPendingPayment(
    facade: AccountFacade,
    checkingPayment: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    navController: NavHostController,
    currentTab: MutableState<EmbarkTab>,
    notifyPending: Boolean,
): Boolean {
    suspend fun syncMembership(attempts: Int) {
        syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, attempts)
    }
    // A missing or blank order number returns false before the busy flag is touched.
    val orderNo = facade.sessionStore.prefs.getString("pending_order_no", null)
        ?.takeUnless { it.isBlank() }
        ?: return false
    // The busy flag keeps two callers from checking the same order at once. The second caller gets
    // false, not the result of the first.
    if (checkingPayment.value || !facade.isLoggedIn()) {
        return false
    }
    checkingPayment.value = true
    try {
        var activated = false
        // onSuccess and onFailure are inline, which is what allows suspend calls such as
        // showSnackbar and syncMembership inside them.
        facade.member.checkPayment(orderNo)
            .onSuccess { status ->
                when (status) {
                    PaymentCheck.PAID -> {
                        // The order number is cleared before syncing, so a check that starts
                        // during the sync finds no order.
                        facade.sessionStore.savePendingOrderNo(null)
                        syncMembership(1)
                        activated = true
                        // showSnackbar suspends until the message is dismissed or times out, so
                        // the activation callback below runs only after that.
                        snackbarHostState.showSnackbar("订阅已开通")
                        embarkAppOnSubscriptionActivated(navController, currentTab)
                    }
                    PaymentCheck.PENDING -> {
                        if (notifyPending) {
                            snackbarHostState.showSnackbar("支付尚未完成")
                        }
                    }
                    PaymentCheck.CLOSED -> {
                        facade.sessionStore.savePendingOrderNo(null)
                        snackbarHostState.showSnackbar("订单已关闭，请重新购买")
                    }
                }
            }
            .onFailure {
                // On failure the saved order number is kept, so a later call can check the same
                // order again.
                snackbarHostState.showSnackbar(it.message ?: "确认支付状态失败")
            }
        return activated
    } finally {
        // Clearing the flag in finally also covers exceptions and coroutine cancellation. Without
        // it, every later check would return false.
        checkingPayment.value = false
    }
}

fun openExternal(context: Context, scope: CoroutineScope, snackbarHostState: SnackbarHostState, url: String) {
    val opened = runCatching {
        // NEW_TASK lets the activity start from a non-Activity context. runCatching turns a
        // missing handler or other launch error into the failure snackbar instead of a crash.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }.isSuccess
    if (!opened) {
        scope.launch { snackbarHostState.showOpenExternalFailure() }
    }
}

fun stopVpn(
    context: Context,
    vpnConnecting: MutableState<Boolean>,
    pendingVpnStart: MutableState<Boolean>,
    vpnError: MutableState<String?>,
    account: AccountFacade,
    uploadLabel: MutableState<String>,
    downloadLabel: MutableState<String>,
    publicIp: MutableState<String>,
    durationLabel: MutableState<String>,
) {
    // The labels and the saved connect time are reset before the service is asked to stop, so the
    // screen shows zeros right away. vpnRunning is not written here.
    vpnConnecting.value = false
    pendingVpnStart.value = false
    vpnError.value = null
    account.sessionStore.saveVpnConnectedAt(null)
    uploadLabel.value = "0 Bytes"
    downloadLabel.value = "0 Bytes"
    publicIp.value = "-"
    durationLabel.value = "00:00:00"
    context.stopClashService()
}

fun currentVpnStatus(
    vpnRunning: MutableState<Boolean>,
    vpnConnecting: MutableState<Boolean>,
    vpnError: MutableState<String?>,
): VpnStatus = when {
    vpnRunning.value -> VpnStatus.Connected
    vpnConnecting.value -> VpnStatus.Connecting
    !vpnError.value.isNullOrBlank() -> VpnStatus.Failed
    else -> VpnStatus.Disconnected
}

fun selectedProxyName(
    facade: AccountFacade,
    selectedLocation: MutableState<LocationItem>,
    serverNodes: MutableState<List<VpnNode>>,
): String {
    val current = selectedLocation.value
    // The non-local return yields the selected title unless the row is the "none" placeholder or
    // its title is blank. Since the auto row's title is the same label used below, it is returned
    // directly.
    current.title.takeUnless { current.id == "none" || it.isBlank() }?.let { return it }
    val savedId = facade.sessionStore.prefs.getString("selected_location_id", null)
    // Fallback order: the title of the node with the saved id, then the auto label if any nodes
    // exist, otherwise an empty string.
    return serverNodes.value.firstOrNull { it.id == savedId }?.displayTitle
        ?: "自动选择".takeIf { serverNodes.value.isNotEmpty() }
        ?: ""
}

suspend fun prepareVpnProfile(facade: AccountFacade): Result<Unit> {
    // getOrElse with return exits early and passes the same failure to the caller without applying
    // a subscription.
    val subscribeUrl = facade.member.resolveSubscribeUrl().getOrElse { return Result.failure(it) }
    return EmbarkVpnController.applySubscription(subscribeUrl)
}

suspend fun startVpnAndSelectNode(
    vpnConnectingState: MutableState<Boolean>,
    vpnError: MutableState<String?>,
    connectingStartedAt: MutableLongState,
    facade: AccountFacade,
    context: Context,
    vpnPermissionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
    awaitingVpnPermission: MutableState<Boolean>,
    selectedLocation: MutableState<LocationItem>,
    availableNodes: MutableState<List<VpnNode>>,
) {
    var vpnConnecting by vpnConnectingState
    var connectingStartedAtMs by connectingStartedAt
    fun selectedProxyName(): String {
        return selectedProxyName(facade, selectedLocation, availableNodes)
    }
    suspend fun prepareVpnProfile(): Result<Unit> {
        return prepareVpnProfile(facade)
    }
    // The connecting state and start time are set before the profile download, so the UI shows
    // connecting during that network call.
    vpnConnecting = true
    vpnError.value = null
    connectingStartedAtMs = System.currentTimeMillis()
    prepareVpnProfile()
        .onSuccess {
            val intent = VpnService.prepare(context)
            // A non-null intent means the user must grant VPN consent. The return leaves the whole
            // function, so vpnConnecting stays true while the system dialog is open.
            if (intent != null) {
                awaitingVpnPermission.value = true
                vpnPermissionLauncher.launch(intent)
                return
            }
            context.startClashService()
            // A false result only shows a notice; the service has already been started and the
            // connecting state is not cleared here.
            if (!EmbarkVpnController.selectProxyWhenReady(selectedProxyName())) {
                snackbarHostState.showSnackbar("VPN 已启动，节点选择可能稍后生效")
            }
        }
        .onFailure { error ->
            vpnConnecting = false
            val message = error.message ?: "准备 VPN 配置失败"
            vpnError.value = message
            snackbarHostState.showSnackbar(message)
        }
}

// Starts a purchase and returns the message to show; throws when the payment app cannot be opened.
suspend fun handlePurchase(
    facade: AccountFacade,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    context: Context,
    planId: String,
    paymentId: Long,
    note: String,
): String {
    // getOrThrow rethrows a failed purchase, so the caller handles both that failure and the
    // launch failures below.
    val outcome = facade.member.purchasePlan(planId, paymentId, note).getOrThrow()
    return openPurchaseOutcome(facade, sessionTick, availableNodes, availableLocations, selectedLocation, context, outcome)
}

// Saves the order of an unpaid outcome and opens its payment app or page; returns the message to show.
suspend fun openPurchaseOutcome(
    facade: AccountFacade,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    context: Context,
    outcome: PurchaseOutcome,
): String {
    return when (outcome) {
        is PurchaseOutcome.Paid -> {
            // A paid outcome needs no later confirmation, so any pending order is cleared and the
            // membership is synced once.
            facade.sessionStore.savePendingOrderNo(null)
            syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, 1)
            "会员已开通"
        }
        is PurchaseOutcome.Alipay -> {
            // The order number is saved before the app is launched, so confirmPendingPayment can
            // find it on return. It also stays saved if the launch throws.
            facade.sessionStore.savePendingOrderNo(outcome.orderNo)
            val qrContent = outcome.qrContent
            // Content that already uses the payment app's scheme is opened as-is. Anything else is
            // form-encoded into the qrcode parameter; for example, "a b&c" becomes "a+b%26c".
            val uri = if (qrContent.startsWith("alipays://") || qrContent.startsWith("alipay://")) {
                Uri.parse(qrContent)
            } else {
                Uri.parse(
                    "alipays://platformapi/startapp?saId=10000007&qrcode=" +
                        URLEncoder.encode(qrContent, Charsets.UTF_8.name()),
                )
            }
            val launched = runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }.isSuccess
            if (!launched) {
                throw IllegalStateException("未检测到支付宝，请先安装支付宝")
            }
            "已打开支付宝，完成付款后返回即可"
        }
        is PurchaseOutcome.Redirect -> {
            // Same save-then-launch order as the branch above. A URL that no activity can open
            // makes this branch throw after the order is already saved.
            facade.sessionStore.savePendingOrderNo(outcome.orderNo)
            val launched = runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(outcome.checkoutUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }.isSuccess
            if (!launched) {
                throw IllegalStateException("无法打开支付页面")
            }
            "请完成支付，返回后将自动确认订阅"
        }
        is PurchaseOutcome.Pending -> {
            // No app or page is opened; the order is saved for a later check and the message from
            // the outcome is returned unchanged.
            facade.sessionStore.savePendingOrderNo(outcome.orderNo)
            outcome.message
        }
    }
}

/**
 * Each recomposition re-runs MainTabs with the values captured at the call, so argument order here
 * must match MainTabs' parameters.
 */
@Composable
fun MainTabs(
    loggedIn: Boolean,
    homeState: HomeUiState,
    accountSubtitle: String,
    tab: MutableState<EmbarkTab>,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onCancelConnect: () -> Unit,
    onOpenLocations: () -> Unit,
    onOpenDetail: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    onOpenVpnSettings: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenReferral: () -> Unit,
    onOpenAnnouncements: () -> Unit,
    onOpenHelp: () -> Unit,
    subscribeContent: @Composable (onBack: () -> Unit) -> Unit,
) {
    // The bottom bar writes the chosen tab straight into the shared holder, which
    // navigateSubscribe also sets. The padding passed to the content accounts for the bar, since
    // system-bar insets are zeroed.
    Scaffold(
        bottomBar = {
            BottomNavBar(
                selected = tab.value,
                onSelect = { selected -> tab.value = selected },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        MainTabsContent(
            padding, homeState, onConnect, onDisconnect, onCancelConnect, onOpenLocations, onOpenDetail,
            onLogin, onRegister, tab, subscribeContent, loggedIn, accountSubtitle, onOpenVpnSettings,
            onOpenAccount, onOpenReferral, onOpenAnnouncements, onOpenHelp,
        )
    }
}
