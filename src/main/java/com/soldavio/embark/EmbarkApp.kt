package com.soldavio.embark

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.PaymentCheck
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkBottomBar
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.home.HomeScreen
import com.soldavio.embark.ui.screen.home.HomeUiState
import com.soldavio.embark.ui.screen.location.LocationScreen
import com.soldavio.embark.ui.screen.login.LoginScreen
import com.soldavio.embark.ui.screen.member.plans.MemberPlansEvent
import com.soldavio.embark.ui.screen.member.plans.MemberPlansScreen
import com.soldavio.embark.ui.screen.member.plans.MemberPlansUiState
import com.soldavio.embark.ui.screen.mine.MineScreen
import com.soldavio.embark.ui.screen.onboarding.OnboardingScreen
import com.soldavio.embark.vpn.EmbarkVpnController
import java.net.URLEncoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EmbarkApp(facade: AccountFacade) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // A counter whose increments re-run the remember blocks keyed on it, re-reading login and
    // membership from the facade.
    var sessionRefresh by remember { mutableIntStateOf(0) }
    val loggedIn = remember(sessionRefresh) { facade.isLoggedIn() }
    val membership = remember(sessionRefresh) { facade.member.currentMembership() }
    val isMember = remember(membership) {
        membership.active && !membership.trafficExhausted && membership.isTimeValid()
    }
    val memberTimeValid = remember(membership) { membership.isTimeValid() }

    val announcement = remember { mutableStateOf<Announcement?>(null) }
    val announcements = remember { mutableStateOf<List<Announcement>>(emptyList()) }

    // Keyed on both values so a logout clears announcements and every session refresh reloads
    // them.
    LaunchedEffect(loggedIn, sessionRefresh) {
        if (!loggedIn) {
            announcement.value = null
            announcements.value = emptyList()
            return@LaunchedEffect
        }
        facade.member.listAnnouncements().onSuccess { items ->
            announcements.value = items
            // Shows only the first announcement the session store has not marked as dismissed.
            announcement.value = items.firstOrNull { facade.sessionStore.shouldShowAnnouncement(it) }
        }
    }

    val selectedLocation = remember { mutableStateOf(LocationItem("none", "选择位置", "尚未选择节点")) }
    val locations = remember { mutableStateOf<List<LocationItem>>(emptyList()) }
    val serverNodes = remember { mutableStateOf<List<VpnNode>>(emptyList()) }
    val checkingPayment = remember { mutableStateOf(false) }
    val currentTab = remember { mutableStateOf<EmbarkTab?>(null) }
    val lifecycleOwner = context as? LifecycleOwner

    fun refreshSession() {
        sessionRefresh += 1
    }

    fun applyNodesToUi(nodes: List<VpnNode>) {
        serverNodes.value = nodes
        val rows = if (nodes.isEmpty()) {
            emptyList()
        } else {
            buildList {
                // The auto row comes first, so it is the default when neither a saved nor a
                // current id matches.
                add(LocationItem("auto", "自动选择", null))
                nodes.forEach { node -> add(LocationItem(node.id, node.displayTitle, null)) }
            }
        }
        locations.value = rows
        val savedId = facade.sessionStore.prefs.getString("selected_location_id", null)
        // The preference order is the saved id, then the current selection, then the first row
        // ("auto"). The selection is null only when rows is empty, so the else branch always shows
        // the no-node placeholder.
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
    suspend fun syncMembership(attempts: Int) {
        if (!facade.isLoggedIn()) return
        for (attempt in 0 until attempts) {
            facade.refreshMembership()
            if (facade.member.currentMembership().isTimeValid()) {
                // Bumps the counter first so loggedIn and membership are read again from the
                // facade.
                refreshSession()
                facade.member.listNodes()
                    .onSuccess { nodes -> applyNodesToUi(nodes) }
                    .onFailure {
                        // A failed fetch falls back to the cache only when it has entries, so a
                        // network error does not wipe a list that is already shown.
                        facade.sessionStore.getCachedNodes().takeIf { cached -> cached.isNotEmpty() }
                            ?.let { cached -> applyNodesToUi(cached) }
                    }
                return
            }
            if (attempt < attempts - 1) {
                delay(500)
            }
        }
        refreshSession()
        applyNodesToUi(facade.sessionStore.getCachedNodes())
    }

    fun navigateLogin() {
        navController.navigate("login")
    }

    fun navigateMain() {
        navController.navigate("main") {
            // Clears the whole back stack so Back cannot return to login or onboarding.
            popUpTo(navController.graph.id) { inclusive = true }
        }
    }

    fun navigateSubscribe() {
        // Avoids stacking a second main destination when main is already shown. The tab request is
        // then picked up by MainTabs.
        if (navController.currentDestination?.route != "main") {
            navigateMain()
        }
        currentTab.value = EmbarkTab.Subscribe
    }

    // Returns true only when the pending order turned out to be paid.
    suspend fun confirmPendingPayment(notifyPending: Boolean): Boolean {
        val orderNo = facade.sessionStore.prefs.getString("pending_order_no", null)
            ?.takeUnless { it.isBlank() }
            ?: return false
        if (checkingPayment.value || !facade.isLoggedIn()) {
            return false
        }
        checkingPayment.value = true
        try {
            var activated = false
            facade.member.checkPayment(orderNo)
                .onSuccess { status ->
                    when (status) {
                        PaymentCheck.PAID -> {
                            // The order is cleared before syncing so a later resume does not
                            // confirm it again. PENDING keeps the order for the next resume check.
                            facade.sessionStore.savePendingOrderNo(null)
                            syncMembership(1)
                            activated = true
                            // showSnackbar suspends until the snackbar is dismissed or times out,
                            // so navigation happens only after that.
                            snackbarHostState.showSnackbar("订阅已开通")
                            navigateMain()
                            currentTab.value = EmbarkTab.Home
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
                    snackbarHostState.showSnackbar(it.message ?: "确认支付状态失败")
                }
            return activated
        } finally {
            checkingPayment.value = false
        }
    }

    fun openExternal(url: String) {
        val opened = runCatching {
            // FLAG_ACTIVITY_NEW_TASK is set because the context may not be an Activity.
            // runCatching absorbs failures such as no app being able to handle the link.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }.isSuccess
        if (!opened) {
            scope.launch { snackbarHostState.showSnackbar("无法打开链接") }
        }
    }

    // Checks the pending order each time the screen resumes, for example after returning from a
    // payment app. No observer is added when the context is not a LifecycleOwner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                scope.launch { confirmPendingPayment(notifyPending = true) }
            }
        }
        lifecycleOwner?.lifecycle?.addObserver(observer)
        onDispose { lifecycleOwner?.lifecycle?.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        applyNodesToUi(facade.sessionStore.getCachedNodes())
        // A true result means the paid branch has already run syncMembership(1), so it is not run
        // a second time.
        if (!confirmPendingPayment(notifyPending = false)) {
            syncMembership(1)
        }
    }

    // Starts from the broadcast state so a tunnel already running is shown as connected.
    val vpnRunning = remember { mutableStateOf(Remote.broadcasts.isOpen) }
    val awaitingVpnPermission = remember { mutableStateOf(false) }
    val vpnError = remember { mutableStateOf<String?>(null) }
    var vpnConnectedAtMs by remember { mutableLongStateOf(0L) }
    val uploadTotal = remember { mutableStateOf("0 Bytes") }
    val downloadTotal = remember { mutableStateOf("0 Bytes") }
    val speed = remember { mutableStateOf("-") }
    val duration = remember { mutableStateOf("00:00:00") }

    DisposableEffect(Unit) {
        // A stop resets the traffic figures and clears the stored start time, so the next
        // connection starts from zero.
        val listener: (Boolean) -> Unit = { running ->
            vpnRunning.value = running
            if (running) {
                awaitingVpnPermission.value = false
                vpnError.value = null
            } else {
                facade.sessionStore.saveVpnConnectedAt(null)
                uploadTotal.value = "0 Bytes"
                downloadTotal.value = "0 Bytes"
                speed.value = "-"
                duration.value = "00:00:00"
            }
        }
        Remote.broadcasts.addStateListener(listener)
        onDispose { Remote.broadcasts.removeStateListener(listener) }
    }

    LaunchedEffect(Unit) {
        // The start time is restored from storage so the duration survives recreation; 0 means
        // unknown, and the next running tick uses the current time.
        vpnConnectedAtMs = facade.sessionStore.getVpnConnectedAt() ?: 0L
        while (true) {
            if (vpnRunning.value) {
                if (vpnConnectedAtMs == 0L) {
                    vpnConnectedAtMs = System.currentTimeMillis()
                    facade.sessionStore.saveVpnConnectedAt(vpnConnectedAtMs)
                }
                // Worked example: 3725 seconds formats as 01:02:05. Hours do not wrap, so 100
                // hours shows as 100:00:00.
                val seconds = (System.currentTimeMillis() - vpnConnectedAtMs) / 1000
                duration.value = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
                EmbarkVpnController.queryTraffic()?.let { traffic ->
                    uploadTotal.value = traffic.upload
                    downloadTotal.value = traffic.download
                }
            }
            delay(1000)
        }
    }

    // Restarted on every change of vpnRunning, which cancels the polling loop when the VPN stops.
    LaunchedEffect(vpnRunning.value) {
        if (!vpnRunning.value) {
            speed.value = "-"
            return@LaunchedEffect
        }
        while (true) {
            speed.value = EmbarkVpnController.querySpeed()
            delay(1000)
        }
    }

    var vpnConnecting by remember { mutableStateOf(false) }

    // Resets the UI at once instead of waiting for the state listener, and clears the stored start
    // time.
    fun stopVpn() {
        vpnConnecting = false
        awaitingVpnPermission.value = false
        vpnError.value = null
        facade.sessionStore.saveVpnConnectedAt(null)
        uploadTotal.value = "0 Bytes"
        downloadTotal.value = "0 Bytes"
        speed.value = "-"
        duration.value = "00:00:00"
        context.stopClashService()
    }

    // 1 = idle, 2 = connecting, 3 = connected, 4 = failed
    fun currentVpnStatus(): Int = when {
        vpnRunning.value -> 3
        vpnConnecting -> 2
        !vpnError.value.isNullOrBlank() -> 4
        else -> 1
    }

    fun selectedProxyName(): String {
        val current = selectedLocation.value
        // The proxy is picked by display title, not by id. The "none" placeholder and blank titles
        // fall through to the saved node title, then to the auto title, and finally to an empty
        // string when no nodes exist.
        current.title.takeUnless { current.id == "none" || it.isBlank() }?.let { return it }
        val savedId = facade.sessionStore.prefs.getString("selected_location_id", null)
        return serverNodes.value.firstOrNull { it.id == savedId }?.displayTitle
            ?: "自动选择".takeIf { serverNodes.value.isNotEmpty() }
            ?: ""
    }

    suspend fun prepareVpnProfile(): Result<Unit> {
        // A failure to resolve the subscription URL is returned as is, without applying a
        // subscription.
        val subscribeUrl = facade.member.resolveSubscribeUrl().getOrElse { return Result.failure(it) }
        return EmbarkVpnController.applySubscription(subscribeUrl)
    }

    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            awaitingVpnPermission.value = false
            if (result.resultCode == Activity.RESULT_OK) {
                context.startClashService()
                scope.launch {
                    // A false result still leaves the VPN running; only the node selection may be
                    // delayed.
                    if (!EmbarkVpnController.selectProxyWhenReady(selectedProxyName())) {
                        snackbarHostState.showSnackbar("VPN 已启动，节点选择可能稍后生效")
                    }
                }
            } else {
                vpnConnecting = false
                vpnError.value = "VPN 权限未授予"
            }
        },
    )

    suspend fun startVpnAndSelectNode() {
        vpnConnecting = true
        vpnError.value = null
        // The duration counts from the moment the user asks to connect, not from when the tunnel
        // comes up.
        vpnConnectedAtMs = System.currentTimeMillis()
        prepareVpnProfile()
            .onSuccess {
                // prepare returns null when VPN consent is already granted; otherwise the returned
                // intent asks the user for consent.
                val intent = VpnService.prepare(context)
                if (intent != null) {
                    awaitingVpnPermission.value = true
                    vpnPermissionLauncher.launch(intent)
                    // Because onSuccess is inline, this return leaves startVpnAndSelectNode
                    // itself, so vpnConnecting stays true until the permission launcher reports a
                    // result.
                    return
                }
                context.startClashService()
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
    suspend fun handlePurchase(planId: String, quantity: Long, paymentMethod: String): String {
        // getOrThrow passes purchase errors to the caller's runCatching, which shows them as a
        // snackbar.
        val outcome = facade.member.purchasePlan(planId, quantity, paymentMethod).getOrThrow()
        return when (outcome) {
            is PurchaseOutcome.Paid -> {
                facade.sessionStore.savePendingOrderNo(null)
                syncMembership(1)
                "会员已开通"
            }
            is PurchaseOutcome.Alipay -> {
                // The order number is saved before the payment app opens so the resume check can
                // confirm it later.
                facade.sessionStore.savePendingOrderNo(outcome.orderNo)
                val qrContent = outcome.qrContent
                // Content that is already an alipay scheme URI is used as is; anything else is
                // URL-encoded into the query.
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
                    // Thrown so the caller shows this message instead of a success message.
                    throw IllegalStateException("未检测到支付宝，请先安装支付宝")
                }
                "已打开支付宝，完成付款后返回即可"
            }
            is PurchaseOutcome.Redirect -> {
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
                facade.sessionStore.savePendingOrderNo(outcome.orderNo)
                outcome.message
            }
        }
    }

    @Composable
    fun MemberPlansPane(
        memberReady: Boolean,
        onBack: () -> Unit = {},
        onPurchase: (MemberPlansEvent.Purchase) -> Unit,
    ) {
        val plansState = remember { mutableStateOf(MemberPlansUiState(null, emptyList(), null)) }
        // Plans load each time this pane enters composition, and the selected plan is kept only in
        // local state.
        LaunchedEffect(Unit) {
            facade.member.listPlans()
                .onSuccess { plans -> plansState.value = plansState.value.copy(plans = plans) }
                .onFailure { snackbarHostState.showSnackbar(it.message ?: "加载套餐失败") }
        }
        MemberPlansScreen(
            state = plansState.value,
            memberReady = memberReady,
            onEvent = { event ->
                when (event) {
                    is MemberPlansEvent.Back -> onBack()
                    is MemberPlansEvent.SelectPlan ->
                        plansState.value = plansState.value.copy(selectedPlanId = event.planId)
                    is MemberPlansEvent.Purchase -> onPurchase(event)
                }
            },
        )
    }

    // Computed once, so later login changes move through navigation instead of a new start
    // destination.
    val startDestination = remember {
        if (facade.isLoggedIn()) "main" else "onboarding"
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(padding),
        ) {
            composable("onboarding") {
                OnboardingScreen(
                    onStart = { navigateLogin() },
                )
            }
            composable("login") {
                LoginScreen(
                    facade = facade,
                    snackbarHostState = snackbarHostState,
                    onLoggedIn = {
                        refreshSession()
                        navigateMain()
                        scope.launch { syncMembership(1) }
                    },
                )
            }
            composable("locations") {
                LocationScreen(
                    items = locations.value,
                    selectedId = selectedLocation.value.id,
                    onSelect = { item ->
                        selectedLocation.value = item
                        facade.sessionStore.prefs.edit()
                            .putString("selected_location_id", item.id)
                            .apply()
                        if (vpnRunning.value) {
                            // Switches the proxy of a running VPN right away; when stopped, the
                            // choice takes effect at the next connect.
                            scope.launch { EmbarkVpnController.selectProxyWhenReady(selectedProxyName()) }
                        }
                        navController.popBackStack()
                    },
                    onBack = { navController.popBackStack() },
                )
            }
            composable("main") {
                MainTabs(
                    memberReady = memberTimeValid,
                    homeState = HomeUiState(
                        status = currentVpnStatus(),
                        location = selectedLocation.value,
                        memberReady = memberTimeValid,
                        upload = uploadTotal.value,
                        download = downloadTotal.value,
                        speed = speed.value,
                        duration = duration.value,
                        connectedAt = vpnConnectedAtMs,
                        error = vpnError.value,
                        awaitingPermission = awaitingVpnPermission.value,
                    ),
                    phone = facade.currentPhone(),
                    requestedTab = currentTab.value,
                    onRequestedTabHandled = { currentTab.value = null },
                    onConnect = {
                        if (memberTimeValid) {
                            scope.launch { startVpnAndSelectNode() }
                        } else {
                            navigateSubscribe()
                        }
                    },
                    onDisconnect = { stopVpn() },
                    onOpenLocations = { navController.navigate("locations") },
                    onRenew = { navigateSubscribe() },
                    onRefresh = { scope.launch { syncMembership(1) } },
                    onDismissError = { vpnError.value = null },
                    onOpenAnnouncement = { announcement.value = announcements.value.firstOrNull() },
                    onOpenPlans = { navigateSubscribe() },
                    onCheckPayment = { scope.launch { confirmPendingPayment(notifyPending = true) } },
                    onContactSupport = { openExternal(facade.supportUrl) },
                    onRefreshAccount = { refreshSession() },
                    onLogout = {
                        scope.launch {
                            // The VPN is stopped only after the logout succeeds; on failure the
                            // session and connection are left unchanged.
                            facade.logout().onSuccess {
                                stopVpn()
                                refreshSession()
                                navigateLogin()
                            }.onFailure { error ->
                                snackbarHostState.showSnackbar(error.message ?: "退出失败")
                            }
                        }
                    },
                    subscribeContent = {
                        MemberPlansPane(
                            memberReady = memberTimeValid,
                            onPurchase = { purchase ->
                                scope.launch {
                                    runCatching {
                                        handlePurchase(purchase.planId, purchase.quantity, purchase.paymentMethod)
                                    }
                                        .onSuccess { message -> snackbarHostState.showSnackbar(message) }
                                        .onFailure { snackbarHostState.showSnackbar(it.message ?: "购买失败") }
                                }
                            },
                        )
                    },
                )
            }
        }
    }

    announcement.value?.let { item ->
        AlertDialog(
            onDismissRequest = {
                facade.sessionStore.dismissAnnouncement(item)
                announcement.value = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        facade.sessionStore.dismissAnnouncement(item)
                        announcement.value = null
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

@Composable
fun MainTabs(
    memberReady: Boolean,
    homeState: HomeUiState,
    phone: String,
    requestedTab: EmbarkTab?,
    onRequestedTabHandled: () -> Unit,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onOpenLocations: () -> Unit,
    onRenew: () -> Unit,
    onRefresh: () -> Unit,
    onDismissError: () -> Unit,
    onOpenAnnouncement: () -> Unit,
    onOpenPlans: () -> Unit,
    onCheckPayment: () -> Unit,
    onContactSupport: () -> Unit,
    onRefreshAccount: () -> Unit,
    onLogout: () -> Unit,
    subscribeContent: @Composable () -> Unit,
) {
    // rememberSaveable keeps the chosen tab across configuration changes.
    val selectedTab = rememberSaveable { mutableStateOf(EmbarkTab.Home) }
    // The request is cleared through the callback after use, so asking for the same tab again
    // changes the key and takes effect again.
    LaunchedEffect(requestedTab) {
        if (requestedTab != null) {
            selectedTab.value = requestedTab
            onRequestedTabHandled()
        }
    }
    Scaffold(
        bottomBar = {
            EmbarkBottomBar(
                selected = selectedTab.value,
                onSelect = { tab -> selectedTab.value = tab },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when (selectedTab.value) {
                EmbarkTab.Home -> HomeScreen(
                    state = homeState,
                    onConnect = onConnect,
                    onDisconnect = onDisconnect,
                    onOpenLocations = onOpenLocations,
                    onRenew = onRenew,
                    onRefresh = onRefresh,
                    onDismissError = onDismissError,
                    onOpenAnnouncement = onOpenAnnouncement,
                )
                // Every tab other than Home and Subscribe shows MineScreen.
                EmbarkTab.Subscribe -> subscribeContent()
                else -> MineScreen(
                    memberReady = memberReady,
                    phone = phone,
                    onOpenPlans = onOpenPlans,
                    onCheckPayment = onCheckPayment,
                    onContactSupport = onContactSupport,
                    onRefresh = onRefreshAccount,
                    onLogout = onLogout,
                )
            }
        }
    }
}
