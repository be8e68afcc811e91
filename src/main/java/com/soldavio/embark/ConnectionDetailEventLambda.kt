package com.soldavio.embark

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.connection_detail.ConnectionDetailEvent

internal class ConnectionDetailEventLambda(
    private val navController: NavHostController,
    private val context: Context,
    private val availableNodes: MutableState<Boolean>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val selectedLocation: MutableState<String?>,
    private val account: AccountFacade,
    private val clashRunning: MutableState<Boolean>,
    private val pendingMainTab: MutableState<MainTab?>,
    private val sessionTick: MutableIntState,
    private val vpnState: MutableState<Boolean>,
) {
    operator fun invoke(event: ConnectionDetailEvent) {
        when (event) {
            is ConnectionDetailEvent.Back -> navController.popBackStack()
            // Every shared state holder goes to stopVpn, so the connection and location state can
            // be reset together in one call.
            is ConnectionDetailEvent.Disconnect -> stopVpn(context, availableNodes, availableLocations, selectedLocation, account, clashRunning, pendingMainTab, sessionTick, vpnState)
            // Navigates without popping this screen, so Back from locations returns here.
            is ConnectionDetailEvent.OpenLocations -> navController.navigate("locations")
        }
    }
}
