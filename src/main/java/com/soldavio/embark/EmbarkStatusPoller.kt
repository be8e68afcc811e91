/*
 * Runs a once-per-second loop that mirrors the VPN service's state into Compose state until the
 * coroutine is cancelled. While the service runs, it clears the connecting flag, saves a start
 * time if none exists, and publishes an hh:mm:ss duration and traffic labels. While it is stopped,
 * it resets the duration and drops the saved start time unless a connection is in progress. It
 * also abandons a connection attempt that lasts over 45 seconds.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.stopClashService
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.vpn.EmbarkVpnController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollVpnStatus(
    account: AccountFacade,
    context: Context,
    clashRunning: MutableState<Boolean>,
    vpnConnecting: MutableState<Boolean>,
        durationLabel: MutableState<String>,
        uploadLabel: MutableState<String>,
        downloadLabel: MutableState<String>,
        connectingStartedAt: MutableLongState,
        vpnError: MutableState<String?>,
) {
    while (isActive) {
        // An open broadcast channel counts as the service running.
        clashRunning.value = Remote.broadcasts.isOpen

        val nowMs = System.currentTimeMillis()
        val session = account.sessionStore
        if (clashRunning.value) {
            vpnConnecting.value = false
            if (session.prefs.getLong("vpn_connected_at", 0L) <= 0L) {
                session.saveVpnConnectedAt(nowMs)
            }
            // Elapsed seconds are clamped at zero if the saved stamp is ahead of the clock; for
            // example, 3725 s gives h=1, m=2, s=5, shown as 01:02:05.
            val elapsed = ((nowMs - session.prefs.getLong("vpn_connected_at", 0L)) / 1000).coerceAtLeast(0L)
            val h = elapsed / 3600
            val m = (elapsed % 3600) / 60
            val s = elapsed % 60
            durationLabel.value = "%02d:%02d:%02d".format(h, m, s)

            val traffic = EmbarkVpnController.queryTraffic()
            uploadLabel.value = traffic.uploadLabel
            downloadLabel.value = traffic.downloadLabel
        } else {
            durationLabel.value = "00:00:00"
            if (!vpnConnecting.value && session.prefs.getLong("vpn_connected_at", 0L) > 0L) {
                session.saveVpnConnectedAt(null)
            }
            // A connectingStartedAt of 0 disables this timeout; otherwise the error is shown and
            // the service is stopped.
            if (vpnConnecting.value && connectingStartedAt.longValue > 0L &&
                nowMs - connectingStartedAt.longValue > 45_000L
            ) {
                vpnConnecting.value = false
                vpnError.value = "连接超时，请重试"
                context.stopClashService()
            }
        }
        delay(1_000)
    }
}
