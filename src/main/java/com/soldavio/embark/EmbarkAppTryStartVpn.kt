/*
 * Decides what a tap on the home main action does and then performs it: a fresh membership read
 * chooses between starting the VPN, prompting to subscribe and prompting to log in. Starting runs
 * tryStartVpnAndSelectNode in a coroutine on the given scope, passing along the shared state
 * holders it updates; the other two outcomes launch a snackbar and navigate at once. The class is
 * a () -> Unit, so an instance can be handed directly to a click callback.
 */
package com.soldavio.embark

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Home main action: starts the VPN for an active member, otherwise sends the user
 * to login or to the subscribe tab.
 */
internal class EmbarkAppTryStartVpn(
    private val account: AccountFacade,
    private val scope: CoroutineScope,
    private val membership: Membership,
    private val snackbar: SnackbarHostState,
    private val navController: NavHostController,
    private val pendingMainTab: MutableState<EmbarkTab>,
    private val vpnConnecting: MutableState<Boolean>,
    private val clashRunning: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val connectingStartedAt: MutableLongState,
    private val context: Context,
    private val vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pendingVpnStart: MutableState<Boolean>,
    private val selectedLocation: MutableState<LocationItem>,
    private val availableNodes: MutableState<List<VpnNode>>,
) : () -> Unit {
    override fun invoke() {
        // Logged-out is checked before membership is read, so currentMembership is consulted only
        // for a logged-in account. Starting needs all three conditions (active, traffic not
        // exhausted, time valid); failing any one of them yields NeedSubscribe.
        val decision = if (!account.isLoggedIn()) {
            VpnAccessDecision.NeedLogin
        } else {
            val current = account.member.currentMembership()
            if (current.active && !current.trafficExhausted && current.isTimeValid()) {
                VpnAccessDecision.StartVpn
            } else {
                VpnAccessDecision.NeedSubscribe
            }
        }
        when (decision) {
            VpnAccessDecision.StartVpn -> {
                // A tap while a connect is in progress or the service is already running does
                // nothing, so repeated taps cannot launch a second start.
                if (!vpnConnecting.value && !clashRunning.value) {
                    scope.launch {
                        tryStartVpnAndSelectNode(
                            vpnConnecting = vpnConnecting,
                            vpnError = vpnError,
                            connectingStartedAt = connectingStartedAt,
                            account = account,
                            context = context,
                            vpnLauncher = vpnLauncher,
                            snackbar = snackbar,
                            pendingVpnStart = pendingVpnStart,
                            selectedLocation = selectedLocation,
                            availableNodes = availableNodes,
                        )
                    }
                }
            }

            VpnAccessDecision.NeedSubscribe -> {
                // The message reads the membership passed in at construction, not the one just
                // fetched, and checks exhaustion before expiry: an active member who is both out
                // of traffic and near expiry gets the traffic message. Any other case, including
                // an inactive membership, gets the last, generic prompt.
                val message = when {
                    membership.active && membership.trafficExhausted -> "流量已用完，请续费"
                    membership.active && membership.isNearExpiry() -> "订阅即将到期，请续费"
                    else -> "请先开通会员"
                }
                // The snackbar runs in its own coroutine, so the navigation on the next line
                // happens without waiting for it.
                scope.launch { showSnackbarMessage(snackbar, message) }
                navigateSubscribe(navController, pendingMainTab)
            }

            VpnAccessDecision.NeedLogin -> {
                scope.launch { showLoginRequired(snackbar) }
                navigateLogin(navController)
            }
        }
    }
}

/** What a tap on the home main action leads to. */
internal enum class VpnAccessDecision { StartVpn, NeedSubscribe, NeedLogin }
