/*
 * Implements the Clash broadcast observer by writing service lifecycle events into Compose state.
 * Start and stop flip the running and connecting flags, and failure reasons surface as the error
 * message. Stop also resets the upload, download, IP and duration labels to their idle text. The
 * connection start time is kept in the session store across callbacks. Profile change, load and
 * update-success events are ignored.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.github.kr328.clash.remote.Broadcasts
import com.soldavio.embark.account.AccountFacade
import java.util.UUID

/** Mirrors Clash service broadcasts into the VPN UI state. */
class VpnBroadcastObserver(
    private val clashRunning: MutableState<Boolean>,
    private val account: AccountFacade,
    private val vpnConnecting: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val uploadLabel: MutableState<String>,
    private val downloadLabel: MutableState<String>,
    private val publicIp: MutableState<String>,
    private val durationLabel: MutableState<String>
) : Broadcasts.Observer {
    override fun onProfileChanged() {}

    override fun onProfileLoaded() {}

    override fun onProfileUpdateCompleted(uuid: UUID?) {}

    /**
     * Reports a failure only while a connection attempt is in progress and a reason is given;
     * otherwise the state is left alone.
     */
    override fun onProfileUpdateFailed(uuid: UUID?, reason: String?) {
        if (vpnConnecting.value && !reason.isNullOrBlank()) {
            vpnConnecting.value = false
            vpnError.value = reason
        }
    }

    /**
     * Marks the service as not running without changing the connecting flag or the error.
     */
    override fun onServiceRecreated() {
        clashRunning.value = false
    }

    override fun onStarted() {
        clashRunning.value = true
        vpnConnecting.value = false
        vpnError.value = null
        // A time is saved only when the stored value is missing or not positive, so a repeated
        // onStarted keeps the first timestamp.
        if (account.sessionStore.prefs.getLong("vpn_connected_at", 0L) <= 0L) {
            account.sessionStore.saveVpnConnectedAt(System.currentTimeMillis())
        }
    }

    override fun onStopped(cause: String?) {
        clashRunning.value = false
        vpnConnecting.value = false
        // Clearing the stored start time lets the next onStarted record a fresh one.
        account.sessionStore.saveVpnConnectedAt(null)
        uploadLabel.value = "0 Bytes"
        downloadLabel.value = "0 Bytes"
        publicIp.value = "-"
        durationLabel.value = "00:00:00"
        // A null or blank cause keeps any earlier error rather than erasing it.
        if (!cause.isNullOrBlank()) {
            vpnError.value = cause
        }
    }
}
