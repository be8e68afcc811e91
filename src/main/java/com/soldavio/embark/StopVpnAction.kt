/*
 * Wraps stopVpn in a callable object that holds the context, the account, and the connection
 * states and labels it receives, so a screen can pass one stop callback.
 */
package com.soldavio.embark

import android.content.Context

import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade

internal class StopVpnAction(
    private val context: Context,
    private val vpnConnecting: MutableState<Boolean>,
    private val pendingVpnStart: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val account: AccountFacade,
    private val uploadLabel: MutableState<String>,
    private val downloadLabel: MutableState<String>,
    private val publicIp: MutableState<String>,
    private val durationLabel: MutableState<String>,
) : () -> Unit {
    /**
     * Each invoke forwards the same held states by name, so stopVpn acts on the MutableState
     * instances given at construction.
     */
    override fun invoke() = stopVpn(
        context = context,
        vpnConnecting = vpnConnecting,
        pendingVpnStart = pendingVpnStart,
        vpnError = vpnError,
        account = account,
        uploadLabel = uploadLabel,
        downloadLabel = downloadLabel,
        publicIp = publicIp,
        durationLabel = durationLabel,
    )
}
