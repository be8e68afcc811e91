/*
 * Switches the active proxy node by name and reports each outcome through the snackbar.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.vpn.EmbarkVpnController

internal suspend fun switchProxy(
    clashRunning: MutableState<Boolean>,
    account: AccountFacade,
    name: String,
    snackbar: SnackbarHostState,
) {
    val vpn = EmbarkVpnController
    val tryLive = clashRunning.value
    if (tryLive) {
        // Only an explicit true counts as a live success; a failure or false falls through to
        // rebuilding the profile.
        if (vpn.selectProxyByName(name).getOrNull() == true) {
            snackbar.showSnackbar("已切换：$name")
            return
        }
    } else {
        // When not running, the choice is only announced and nothing is applied.
        snackbar.showSnackbar("已选择：$name，点击连接开始使用")
        return
    }

    // Live switch failed: rebuild the profile, then select the node once it is loaded.
    snackbar.showSnackbar("正在更新配置…")
    prepareVpnProfile(account)
        .onSuccess {
            // A false result still means the profile was updated, so a softer message is shown.
            val applied = vpn.selectProxyWhenReady(name)
            snackbar.showSnackbar(if (applied) "已切换：$name" else "配置已更新，节点选择可能稍后生效")
        }
        .onFailure { snackbar.showSnackbar(it.message ?: "切换节点失败") }
}
