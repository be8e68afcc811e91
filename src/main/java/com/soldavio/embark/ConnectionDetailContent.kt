/*
 * Builds the connection-detail screen's state from the caller's mutable state holders each time it
 * composes, and routes the screen's events to a remembered event handler. Reading each holder's
 * `value` inside the composable subscribes it, so a change to any of them rebuilds the UI state.
 * The status comes from the running, connecting and error holders. The selected node is looked up
 * in the available nodes, and the duration, IP and traffic values are shown only while connected.
 * The event handler gets the same holder objects, so whatever it writes shows up on the next
 * recomposition.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.connection_detail.ConnectionDetailScreen
import com.soldavio.embark.ui.screen.connection_detail.ConnectionDetailUiState

/**
 * Owns no state of its own. Every holder is passed in by the caller and shared with the event
 * handler built in `invoke`.
 */
internal class ConnectionDetailContent(
    private val navController: NavHostController,
    private val facade: AccountFacade,
    private val context: Context,
    private val clashRunning: MutableState<Boolean>,
    private val vpnConnecting: MutableState<Boolean>,
    private val vpnError: MutableState<String?>,
    private val selectedLocation: MutableState<LocationItem>,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val publicIp: MutableState<String>,
    private val durationLabel: MutableState<String>,
    private val uploadLabel: MutableState<String>,
    private val downloadLabel: MutableState<String>,
    private val pendingVpnStart: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val status = currentVpnStatus(clashRunning, vpnConnecting, vpnError)
        // "none" means no location picked on screen; fall back to the stored choice
        val selectedId = selectedLocation.value.id?.takeIf { it != "none" }
            ?: facade.sessionStore.prefs.getString("selected_location_id", null)

        // A null id, the "auto" id, or an id missing from `availableNodes` all give a null node.
        // In that case `protocol` shows "-" and the IP fallback has no address to use.
        val selectedNode = selectedId
            ?.takeIf { it != "auto" }
            ?.let { id -> availableNodes.value.firstOrNull { it.id == id } }

        // Duration, upload and download show their live values only when the status is Connected.
        // Every other status shows zeroed placeholders, so values left over in the holders are not
        // displayed.
        val uiState = ConnectionDetailUiState(
            status = status,
            statusTitle = when (status) {
                VpnStatus.Disconnected -> "未连接"
                VpnStatus.Connecting -> "正在连接"
                VpnStatus.Connected -> "已连接且安全"
                VpnStatus.Failed -> "连接失败"
            },
            statusSubtitle = when (status) {
                VpnStatus.Connecting -> "正在建立安全连接…"
                // The failure subtitle is the raw `vpnError` value and may be null.
                VpnStatus.Failed -> vpnError.value
                VpnStatus.Disconnected, VpnStatus.Connected -> null
            },
            durationLabel = if (status == VpnStatus.Connected) durationLabel.value else "00:00:00",
            vpnIp = when (status) {
                VpnStatus.Disconnected -> "-"
                VpnStatus.Connecting -> "连接中…"
                // The IP is chosen in order: the public IP unless it is the "-" placeholder, then
                // the node's address, then a loading text. For example, if `publicIp` is "-" and
                // the node's address is blank or there is no node, the loading text is shown.
                VpnStatus.Connected -> publicIp.value.takeIf { it != "-" }
                    ?: selectedNode?.address.orEmpty().ifBlank { "获取中…" }
                VpnStatus.Failed -> "-"
            },
            uploadLabel = if (status == VpnStatus.Connected) uploadLabel.value else "0 Bytes",
            downloadLabel = if (status == VpnStatus.Connected) downloadLabel.value else "0 Bytes",
            protocol = selectedNode?.protocol.orEmpty().ifBlank { "-" },
            locationLabel = selectedLocation.value.title,
        )
        ConnectionDetailScreen(
            state = uiState,
            onEvent = remember(navController, facade, context) {
                ConnectionDetailEventHandler(
                    navController = navController,
                    context = context,
                    vpnConnecting = vpnConnecting,
                    pendingVpnStart = pendingVpnStart,
                    vpnError = vpnError,
                    account = facade,
                    uploadLabel = uploadLabel,
                    downloadLabel = downloadLabel,
                    publicIp = publicIp,
                    durationLabel = durationLabel
                )
            }
        )
    }

}
