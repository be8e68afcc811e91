/*
 * Handles the connection-detail screen's events, using the navigation controller and the shared
 * VPN, account and traffic state it was built with. Back pops the current destination, and
 * Disconnect hands all the state holders to stopVpn. OpenLocations pushes the locations route on
 * top of this screen.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.connection_detail.ConnectionDetailEvent

internal class ConnectionDetailEventHandler(
    private val navController: NavHostController,
    private val context: Context,
    private val vpnConnecting: MutableState<Boolean>,
    private val pendingVpnStart: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val account: AccountFacade,
    private val uploadLabel: MutableState<String>,
    private val downloadLabel: MutableState<String>,
    private val publicIp: MutableState<String>,
    private val durationLabel: MutableState<String>,
) : (ConnectionDetailEvent) -> Unit {
    /**
     * The Boolean from popBackStack is dropped, so Back on the last destination does nothing more
     * here.
     */
    override fun invoke(event: ConnectionDetailEvent) {
        when (event) {
            is ConnectionDetailEvent.Back -> navController.popBackStack()
            // Every shared state holder goes to stopVpn, so the connection and location state can
            // be reset together in one call.
            is ConnectionDetailEvent.Disconnect -> stopVpn(context, vpnConnecting, pendingVpnStart, vpnError, account, uploadLabel, downloadLabel, publicIp, durationLabel)
            // Navigates without popping this screen, so Back from locations returns here.
            is ConnectionDetailEvent.OpenLocations -> navController.navigate("locations")
        }
    }
}
