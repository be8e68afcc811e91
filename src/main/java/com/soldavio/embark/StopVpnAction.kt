package com.soldavio.embark

import android.content.Context

import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade

/**
 * Bundles every argument stopVpn needs so it can be passed around as a plain () -> Unit callback.
 */
private class StopVpnAction(
    private val context: Context,
    private val connected: MutableState<Boolean>,
    private val connecting: MutableState<Boolean>,
    private val statusMessage: MutableState<String>,
    private val account: AccountFacade,
    private val nodes: MutableState<List<ProxyNode>>,
    private val locations: MutableState<List<LocationOption>>,
    private val selectedLocation: MutableState<LocationOption?>,
    private val selectedNode: MutableState<ProxyNode?>,
) : () -> Unit {
    /**
     * Forwards each held field to stopVpn unchanged.
     */
    override fun invoke() = stopVpn(
        context = context,
        connected = connected,
        connecting = connecting,
        statusMessage = statusMessage,
        account = account,
        nodes = nodes,
        locations = locations,
        selectedLocation = selectedLocation,
        selectedNode = selectedNode,
    )
}
