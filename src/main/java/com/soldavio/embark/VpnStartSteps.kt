/*
 * Suspend helpers that start the VPN and report results through a snackbar, plus tab switching
 * driven by a pending value. Starting passes all screen state on to startVpnAndSelectNode. After
 * launch, onVpnLaunched picks the proxy for the chosen location and warns if it could not be
 * applied yet.
 */
package com.soldavio.embark

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.vpn.EmbarkVpnController

/**
 * Passes every argument through unchanged, reordered to match startVpnAndSelectNode's parameters.
 */
internal suspend fun tryStartVpnAndSelectNode(
    context: Context,
    vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbar: SnackbarHostState,
    pendingVpnStart: MutableState<Boolean>,
    selectedLocation: MutableState<LocationItem>,
    availableNodes: MutableState<List<VpnNode>>,
    vpnConnecting: MutableState<Boolean>,
    vpnError: MutableState<String?>,
    connectingStartedAt: MutableLongState,
    account: AccountFacade,
) = startVpnAndSelectNode(
    vpnConnecting,
    vpnError,
    connectingStartedAt,
    account,
    context,
    vpnLauncher,
    snackbar,
    pendingVpnStart,
    selectedLocation,
    availableNodes,
)

internal suspend fun onVpnLaunched(
    snackbar: SnackbarHostState,
    account: AccountFacade,
    selectedLocation: MutableState<LocationItem>,
    availableNodes: MutableState<List<VpnNode>>,
) {
    val selector = selectedProxyName(account, selectedLocation, availableNodes)
    // A false result means the selection was not applied, so the user is told it may take effect
    // later.
    val applied = EmbarkVpnController.selectProxyWhenReady(selector)
    if (!applied) snackbar.showSnackbar("VPN 已启动，节点选择可能稍后生效")
}

internal suspend fun showVpnError(snackbar: SnackbarHostState, vpnError: MutableState<String?>) {
    // A null error becomes an empty message instead of skipping the snackbar.
    snackbar.showSnackbar(vpnError.value.orEmpty())
}

internal suspend fun showSnackbarMessage(snackbar: SnackbarHostState, message: String) {
    snackbar.showSnackbar(message)
}

private fun applyPendingMainTab(
    pendingMainTab: EmbarkTab?,
    onPendingMainTabConsumed: () -> Unit,
    tab: MutableState<EmbarkTab>,
) {
    // With no pending tab it returns before the consumed callback, so nothing is cleared.
    val next = pendingMainTab ?: return
    tab.value = next
    // Runs only after the tab is set, so the pending value is consumed once.
    onPendingMainTabConsumed()
}
