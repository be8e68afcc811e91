package com.soldavio.embark

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.android.gms.internal.mlkit_vision_common.zzjj
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.connection_detail.ConnectionDetailUiState

/**
 * Holds shared state holders rather than values, so reading .value inside invoke ties this
 * composition to later changes in each of them.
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
            ?: (facade.sessionStore.prefs as SharedPreferences).getString("selected_location_id", null)

        // No id, "auto", or an id missing from availableNodes all leave selectedNode null, which
        // makes the protocol show "-" and removes the address fallback for the IP.
        val selectedNode = selectedId
            ?.takeIf { it != "auto" }
            ?.let { id -> availableNodes.value.firstOrNull { it.id == id } }

        // Duration and traffic come from the labels only while Online; every other status shows
        // zeroed text, so counters left from an earlier session are not shown.
        val uiState = ConnectionDetailUiState(
            status = status,
            statusLabel = when (status) {
                VpnStatus.Offline -> "未连接"
                VpnStatus.Connecting -> "正在连接"
                VpnStatus.Online -> "已连接且安全"
                VpnStatus.Error -> "连接失败"
            },
            errorMessage = when (status) {
                VpnStatus.Connecting -> "正在建立安全连接…"
                VpnStatus.Error -> vpnError.value
                VpnStatus.Offline, VpnStatus.Online -> null
            },
            durationText = if (status == VpnStatus.Online) durationLabel.value else "00:00:00",
            publicIp = when (status) {
                VpnStatus.Offline -> "-"
                VpnStatus.Connecting -> "连接中…"
                // "-" marks an unknown public IP here; while Online it falls back to the node
                // address, then to a placeholder when that is blank.
                VpnStatus.Online -> publicIp.value.takeIf { it != "-" }
                    ?: selectedNode?.address.orEmpty().ifBlank { "获取中…" }
                VpnStatus.Error -> "-"
            },
            uploadText = if (status == VpnStatus.Online) uploadLabel.value else "0 Bytes",
            downloadText = if (status == VpnStatus.Online) downloadLabel.value else "0 Bytes",
            protocolText = selectedNode?.protocol.orEmpty().ifBlank { "-" },
            locationText = selectedLocation.value.title,
        )
        zzjj.ConnectionDetailScreen(
            state = uiState,
            onEvent = remember(navController, facade, context) {
                connectionDetailCallback(
                    navController = navController,
                    context = context,
                    vpnConnecting = vpnConnecting,
                    pendingVpnStart = pendingVpnStart,
                    vpnError = vpnError,
                    facade = facade,
                    uploadLabel = uploadLabel,
                    downloadLabel = downloadLabel,
                    publicIp = publicIp,
                    durationLabel = durationLabel
                )
            }
        )
    }

}
