/*
 * Orders member time as a panel plan purchase, restores it, and pushes the resulting nodes into
 * screen state. MainActivity.serve turns a day count into a plan order, and
 * MemberDelivery.handleServeResult hands the outcome to openPurchaseOutcome, shows its message,
 * and opens the main tabs only once the current membership has valid time.
 * restoreMemberTimePurchases refreshes the membership and builds a ServerConfig from the subscribe
 * URL and node list. validateAndStoreMemberConfig checks a ServerConfig, stores it in a file and
 * the node cache, and then calls its listener. MemberConfigValidationRegistry copies the nodes
 * into UI setters and resets the traffic labels.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.PlanPeriodUnit
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.ServerConfig
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import java.io.File

/** The member-time offer's counter: member time is ordered on the panel like a plan. */
internal object MainActivity {
    /**
     * Orders [days] of the plan [memberCode] (a panel subscribe id) with the first payment method.
     * The panel keeps the order unpaid until it is paid.
     */
    suspend fun serve(memberCode: String, days: Int, accountToken: String?): Result<PurchaseOutcome> = runCatching {
        // The facade is used only when the caller's token equals the current session's token. A
        // null token, no instance or a different session all end in error, which runCatching turns
        // into a failed Result.
        val facade = AccountFacade.instance?.takeIf { accountToken != null && it.accountToken == accountToken }
            ?: error("请先登录")
        val plan = facade.member.listPlans().firstOrNull { it.subscribeId.toString() == memberCode } ?: error("套餐不存在")
        // Days become whole plan periods by integer division: 90 days on a Month plan gives 3, 400
        // days on a Year plan gives 1, and 20 days on a Month plan gives 0.
        val quantity = days / when (plan.period.unit) { PlanPeriodUnit.Day -> 1; PlanPeriodUnit.Month -> 30; PlanPeriodUnit.Year -> 365 }
        val method = facade.member.listPaymentMethods().getOrThrow().firstOrNull() ?: error("暂无可用支付方式")
        // The order is written as code:quantity, with quantity raised to at least 1, so the 20-day
        // Month case still orders one period.
        facade.member.purchasePlan("$memberCode:${quantity.coerceAtLeast(1)}", method.id, "").getOrThrow()
    }
}

/** The token of the signed-in session, or null when logged out. */
internal val AccountFacade.accountToken: String? get() = sessionStore.getSession()?.token

/** The subscribe id of the plan on offer (the first listed), or null when none is sold. */
internal suspend fun AccountFacade.requestMemberTimeOfferCode(): String? =
    runCatching { member.listPlans() }.getOrNull()?.firstOrNull()?.subscribeId?.toString()

internal sealed class MemberTimeRestoreResult {
    data object Success : MemberTimeRestoreResult()
    data object UserCanceled : MemberTimeRestoreResult()
    data object AlreadyRestored : MemberTimeRestoreResult()
    data class Error(val message: String?) : MemberTimeRestoreResult()
}

internal class MemberTimeRestore(val config: ServerConfig?, val result: MemberTimeRestoreResult)

/**
 * Asks the panel again for the member's time. A valid membership gives its server config;
 * AlreadyRestored when it was valid here before.
 */
internal suspend fun AccountFacade.restoreMemberTimePurchases(): MemberTimeRestore {
    /**
     * Validity is read before the refresh, so the result can tell a membership that was already
     * valid from one the refresh has just made valid.
     */
    val wasValid = member.currentMembership().isTimeValid()
    /**
     * A failed refresh returns at once, with its exception message as the Error, and nothing else
     * is fetched.
     */
    val membership = refreshMembership().getOrElse { return MemberTimeRestore(null, MemberTimeRestoreResult.Error(it.message)) }
    if (!membership.isTimeValid()) return MemberTimeRestore(null, MemberTimeRestoreResult.Error("没有可恢复的购买"))
    /**
     * These getOrThrow calls are not wrapped here, so a failure to resolve the URL or list nodes
     * is thrown to the caller instead of becoming an Error result.
     */
    val config = ServerConfig(member.resolveSubscribeUrl().getOrThrow(), member.listNodes().getOrThrow())
    return MemberTimeRestore(config, if (wasValid) MemberTimeRestoreResult.AlreadyRestored else MemberTimeRestoreResult.Success)
}

/**
 * Checks [config] and writes it to [file] in the app's files; [cleanPrefs] drops the saved node
 * choice first. Throws when there is no usable config.
 */
internal fun AccountFacade.Companion.validateAndStoreMemberConfig(
    ctx: Context,
    config: ServerConfig?,
    cleanPrefs: Boolean,
    file: String,
    listener: AccountFacade.ValidationListener,
) {
    requireNotNull(config) { "no member config" }
    // The URL must begin with "http", which also admits "https", and at least one node must exist;
    // otherwise nothing is written.
    require(config.subscribeUrl.startsWith("http") && config.nodes.isNotEmpty()) { "member config has no nodes" }
    val facade = getInstance(ctx)!!
    if (cleanPrefs) facade.sessionStore.prefs.edit().remove("selected_location_id").apply()
    // writeText replaces any earlier file content, and file is resolved against the app's private
    // files directory.
    File(ctx.filesDir, file).writeText(config.subscribeUrl)
    facade.sessionStore.saveCachedNodes(config.nodes)
    listener.onValidated(config)
}

internal object MemberConfigValidationRegistry {
    /** Shows the config's nodes, starts the labels from zero and opens the main tabs. */
    fun onConfigValidated(
        account: AccountFacade,
        config: ServerConfig,
        setAvailableNodes: (List<VpnNode>) -> Unit,
        setAvailableLocations: (List<LocationItem>) -> Unit,
        setSelectedLocation: (LocationItem) -> Unit,
        setConfigGeneratedAtMillis: (Long) -> Unit,
        setDurationLabel: (String) -> Unit,
        setUploadLabel: (String) -> Unit,
        setDownloadLabel: (String) -> Unit,
        sessionTicks: MutableIntState,
        navController: NavHostController,
        @Suppress("UNUSED_PARAMETER") sourceLabel: String,
    ) {
        // Local states let applyNodesToUi fill nodes, locations and selection; their values are
        // then copied out through the setters, so a placeholder with id none is passed on if the
        // selection is not replaced.
        val nodes = mutableStateOf(emptyList<VpnNode>())
        val locations = mutableStateOf(emptyList<LocationItem>())
        val selected = mutableStateOf(LocationItem("none", "选择位置", "尚未选择节点"))
        applyNodesToUi(account, nodes, locations, selected, config.nodes)
        setAvailableNodes(nodes.value)
        setAvailableLocations(locations.value)
        setSelectedLocation(selected.value)
        setConfigGeneratedAtMillis(System.currentTimeMillis())
        setDurationLabel("00:00:00")
        setUploadLabel("0 Bytes")
        setDownloadLabel("0 Bytes")
        refreshSession(sessionTicks)
        navigateMain(navController)
    }
}

internal object MemberDelivery {
    /**
     * Shows the served order like a plan purchase: an unpaid order is kept and its payment opened;
     * once the membership is valid the main tabs open.
     */
    suspend fun handleServeResult(
        result: Result<PurchaseOutcome>,
        account: AccountFacade,
        availableNodes: MutableState<List<VpnNode>>,
        availableLocations: MutableState<List<LocationItem>>,
        selectedLocation: MutableState<LocationItem>,
        setConfigGeneratedAtMillis: ((Long) -> Unit)?,
        sessionTicks: MutableIntState,
        navController: NavHostController,
        @Suppress("UNUSED_PARAMETER") sourceLabel: String,
        snackbar: SnackbarHostState,
        @Suppress("UNUSED_PARAMETER") openVpn: Boolean,
    ) {
        // mapCatching runs openPurchaseOutcome only after a successful serve, and any exception it
        // throws reaches onFailure just like a failed serve.
        result.mapCatching {
            openPurchaseOutcome(account, sessionTicks, availableNodes, availableLocations, selectedLocation, navController.context, it)
        }.onSuccess { message ->
            snackbar.showSnackbar(message)
            // showSnackbar suspends until the message is dismissed, so membership is checked
            // afterwards; while it is not valid, only the message is shown.
            if (account.member.currentMembership().isTimeValid()) {
                setConfigGeneratedAtMillis?.invoke(System.currentTimeMillis())
                navigateMain(navController)
            }
        }.onFailure { snackbar.showSnackbar(it.message ?: "购买失败") }
    }
}
