package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.github.kr328.clash.util.stopClashService

import com.soldavio.embark.account.AccountFacade

/**
 * 退出登录并回到引导：清除本地会话、节点缓存与会员信息 → [refreshSession] → 导航到 onboarding、
 * 清空回退栈。
 */
internal fun NavHostController.performSessionLogout(
    account: AccountFacade,
    sessionTick: MutableIntState,
) {
    val prefs = account.auth.store.prefs
    prefs.edit().remove("token").remove("user_id").remove("email").apply()
    prefs.edit().remove("cached_nodes_json").apply()
    prefs.edit().putBoolean("member_active", false).putString("plan_id", null)
        .putString("plan_name", null).putLong("expires_at", -1L)
        .putLong("traffic_limit_bytes", 0L.coerceAtLeast(0L))
        .putLong("traffic_used_bytes", 0L.coerceAtLeast(0L)).apply()
    prefs.edit().remove("cached_nodes_json").apply()
    context.stopClashService() // 会话结束时停止运行中的 VPN
    // Runs after the prefs are cleared, so state recomputed from the tick reads the cleared
    // values.
    refreshSession(sessionTick) // 通知依赖会话的状态重算
    // popUpTo the graph inclusive empties the back stack, so Back cannot return to screens of the
    // ended session.
    navigate("onboarding") { popUpTo(graph.id) { inclusive = true } }
}

internal fun refreshSession(sessionTick: MutableIntState) {
    sessionTick.intValue += 1
}
