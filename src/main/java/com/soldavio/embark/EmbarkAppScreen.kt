/*
 * Renders one of two navigation destinations, picked by the route string: the account page or the
 * referral page. For the account route it reads the stored session and the current membership, and
 * turns them into labels for expiry, traffic and status. Each AccountIntent then goes to a
 * navigation call, a launched logout, or a remembered AccountEventHandler. For the referral route
 * it keeps ReferralUiState in remembered state and loads affiliate info in a LaunchedEffect keyed
 * on a refresh counter. Messages go through the caller's snackbar scope and host state.
 */
package com.soldavio.embark

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.account.model.formatRemainingTime
import com.soldavio.embark.account.model.formatTrafficBytes
import com.soldavio.embark.ui.screen.account.AccountIntent
import com.soldavio.embark.ui.screen.account.AccountScreen
import com.soldavio.embark.ui.screen.account.AccountUiState
import com.soldavio.embark.ui.screen.referral.ReferralEvent
import com.soldavio.embark.ui.screen.referral.ReferralInviteeUi
import com.soldavio.embark.ui.screen.referral.ReferralScreen
import com.soldavio.embark.ui.screen.referral.ReferralUiState

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [EmbarkApp] 导航图下的账号 [AccountScreen] 与 推荐佣金 [ReferralScreen] 页面。
 *
 * 每个 route 一个 `when(route)` 分支；`UiState` / `AccountIntent` 映射集中于此。
 */
@Composable
internal fun EmbarkAppScreen(
    route: String,
    backStackEntry: NavBackStackEntry,
    account: AccountFacade,
    navController: NavHostController,
    sessionTick: MutableIntState,
    snackbarHostState: SnackbarHostState,
    snackbarScope: CoroutineScope,
    context: Context,
    pendingMainTab: MutableState<EmbarkTab>,
) {
    // There is no else branch, so any route other than these two renders nothing.
    when (route) {
        Routes.ACCOUNT -> {
            // Session and membership are read again on every recomposition rather than remembered,
            // so the labels follow whatever the store holds at that moment.
            val session = account.auth.store.getSession()
            val membership = account.member.currentMembership()
            val accountState = AccountUiState(
                email = session?.email.orEmpty(),
                planName = membership.planName,
                expiresLabel = membership.expiresAtEpochMs?.let {
                    // With a non-null expiry, the label is the formatted time, for example
                    // 2025-01-31 08:00. The remaining time is appended in full-width parentheses
                    // only when the membership is active and formatRemainingTime returns a value.
                    // A null expiry gives a null label.
                    val base = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it))
                    // 会员有效时附加剩余时长
                    formatRemainingTime(System.currentTimeMillis(), it)
                        ?.takeIf { membership.active }
                        ?.let { remaining -> "$base（$remaining）" } ?: base
                },
                trafficLabel = if (session == null ||
                    membership.planName == null && membership.expiresAtEpochMs == null && !membership.active
                ) {
                    // This is the same no-membership test that yields the status "无": no plan
                    // name, no expiry and not active. In that case, or with no session, no traffic
                    // line is shown.
                    null
                } else {
                    // <=0 表示不限流量
                    if (membership.trafficLimitBytes <= 0) {
                        "不限流量"
                    } else {
                        // Used and limit bytes are formatted separately and joined with " / ".
                        formatTrafficBytes(membership.trafficUsedBytes) + " / " +
                            formatTrafficBytes(membership.trafficLimitBytes)
                    }
                },
                statusLabel = when {
                    // The branches are checked top-down, so order decides precedence. A missing
                    // session wins over cached membership, and expired time wins over exhausted
                    // traffic.
                    session == null -> "未登录"
                    membership.planName == null && membership.expiresAtEpochMs == null && !membership.active -> "无"
                    !membership.isTimeValid() -> "已过期"
                    membership.trafficExhausted -> "流量已用完"
                    else -> "有效"
                },
            )
            // The handler is rebuilt only when navController or account changes. The scope,
            // pendingMainTab and sessionTick captured at creation stay in use even if later
            // recompositions pass different instances.
            val accountEvents = remember(navController, account) {
                AccountEventHandler(navController, snackbarScope, pendingMainTab, account, sessionTick, 2)
            }
            AccountScreen(
                state = accountState,
                onIntent = { intent ->
                    when (intent) {
                        // launchSingleTop keeps repeated taps from stacking a second copy of a
                        // destination that is already on top.
                        AccountIntent.Login -> navController.navigate(Routes.AUTH) { launchSingleTop = true }
                        // performSessionLogout clears the stored session and membership fields and
                        // stops the Clash service. It then bumps sessionTick and navigates to
                        // onboarding with the whole back stack removed.
                        AccountIntent.Logout -> snackbarScope.launch {
                            navController.performSessionLogout(
                                account = account,
                                sessionTick = sessionTick,
                            )
                        }
                        AccountIntent.Purchase -> navController.navigate(Routes.SHOP) { launchSingleTop = true }
                        AccountIntent.Redeem -> navController.navigate(Routes.REDEEM) { launchSingleTop = true }
                        AccountIntent.Affiliate -> navController.navigate(Routes.REFERRAL) { launchSingleTop = true }
                        AccountIntent.Logs -> navController.navigate(Routes.DNS_LOG) { launchSingleTop = true }
                        AccountIntent.Settings -> navController.navigate(Routes.SETTINGS) { launchSingleTop = true }
                        // Back and change password are the screen's own events.
                        else -> accountEvents(intent)
                    }
                },
            )
        }
        Routes.REFERRAL -> {
            // Both values survive recomposition but are lost once this route leaves the
            // composition, so returning to it starts from a fresh state and reloads.
            var referralState by remember { mutableStateOf(ReferralUiState()) }
            var refreshToken by remember { mutableIntStateOf(0) }
            // The effect runs once with token 0 on first composition and restarts each time
            // refreshToken changes.
            LaunchedEffect(refreshToken) {
                // When logged out, it sets an error state with loading off and never calls the
                // query.
                if (!account.isLoggedIn()) {
                    referralState = ReferralUiState(loading = false, error = "请先登录后查看推荐信息")
                    return@LaunchedEffect
                }
                // copy keeps previously loaded fields visible during the reload and clears any
                // earlier error.
                referralState = referralState.copy(loading = true, error = null)
                // On success, the whole state is replaced with fresh fields. On failure, it is
                // replaced with only an error, which drops earlier data. The fallback text is used
                // when the exception has no message.
                account.member.queryAffiliateInfo()
                    .onSuccess { info ->
                        referralState = ReferralUiState(
                            loading = false,
                            inviteCode = info.inviteCode,
                            commissionLabel = info.commissionLabel,
                            totalCommissionLabel = info.totalCommissionLabel,
                            referralCountLabel = info.referralCount.toString(),
                            referralRateLabel = info.referralRateLabel,
                            onlyFirstPurchase = info.onlyFirstPurchase,
                            invitees = info.invitees.map {
                                // Each invitee's enabled flag becomes the status text: 正常 when
                                // enabled, 已禁用 otherwise.
                                ReferralInviteeUi(
                                    identifier = it.identifier,
                                    registeredAtLabel = it.registeredAtLabel,
                                    statusLabel = if (it.enabled) "正常" else "已禁用",
                                )
                            },
                        )
                    }
                    .onFailure { error ->
                        referralState = ReferralUiState(
                            loading = false,
                            error = error.message ?: "推荐信息加载失败",
                        )
                    }
            }
            ReferralScreen(
                state = referralState,
                onEvent = { event ->
                    when (event) {
                        // Pops this destination off the back stack.
                        ReferralEvent.Back -> navController.popBackStack()
                        ReferralEvent.CopyInviteCode -> {
                            // The code is trimmed first, so a code of only spaces counts as blank
                            // and shows a message instead of copying empty text.
                            val invite = referralState.inviteCode.trim()
                            if (invite.isBlank()) {
                                snackbarScope.launch { snackbarHostState.showSnackbar("暂无邀请码可复制") }
                            } else {
                                // The clipboard is fetched from the passed Context each time the
                                // event fires.
                                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("invite", invite))
                                snackbarScope.launch { snackbarHostState.showSnackbar("邀请码已复制") }
                            }
                        }
                        // Incrementing the key restarts the LaunchedEffect above, which reloads
                        // the data.
                        ReferralEvent.Retry -> refreshToken += 1
                    }
                },
            )
        }
    }
}
