package com.soldavio.embark

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.github.kr328.clash.util.startClashService
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VpnPermissionResultHandler(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val vpnRequested: MutableState<Boolean>,
    @JvmField val snackbarHostState: SnackbarHostState,
    @JvmField val facade: AccountFacade,
    @JvmField val selectedLocation: MutableState<LocationItem>,
    @JvmField val availableNodes: MutableState<List<VpnNode>>,
    @JvmField val vpnConnecting: MutableState<Boolean>,
    @JvmField val vpnError: MutableState<String?>
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val resultCode = (result as ActivityResult).resultCode
        // The service starts only when a VPN request is pending. The flag is
        // cleared first, so a repeated result cannot start the service twice.
        if (resultCode == Activity.RESULT_OK && vpnRequested.value) {
            vpnRequested.value = false
            context.startClashService()
            scope.launch { onVpnLaunched(snackbarHostState, facade, selectedLocation, availableNodes) }
        } else {
            // The pending flag is cleared on every other outcome, so a stale request never starts
            // the service later.
            vpnRequested.value = false
            // RESULT_OK with no pending request does nothing further. Only a refusal shows the
            // error.
            if (resultCode != Activity.RESULT_OK) {
                // Connecting is cleared and the message set before the snackbar coroutine is
                // launched. That coroutine receives vpnError.
                vpnConnecting.value = false
                vpnError.value = "需要授予 VPN 权限才能连接"
                scope.launch { showVpnError(snackbarHostState, vpnError) }
            }
        }
        return Unit
    }
}
