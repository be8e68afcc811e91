/*
 * Shows the VPN connection's status, location, duration, address, traffic and protocol using
 * labels already formatted in ConnectionDetailUiState. Taps become ConnectionDetailEvent
 * singletons. Apart from the back arrow, only the location row and the disconnect button respond
 * to taps.
 */
package com.soldavio.embark.ui.screen.connection_detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.VpnStatus
import com.soldavio.embark.ui.component.EmbarkSecondaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.SettingsRow
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkTeal
import com.soldavio.embark.ui.theme.EmbarkWarningRed

/**
 * Shows the connection as state holds it;
 * the disconnect button shows only while connecting or connected.
 */
@Composable
fun ConnectionDetailScreen(state: ConnectionDetailUiState, onEvent: (ConnectionDetailEvent) -> Unit) {
    // Connected shows teal, Connecting grey and every other status the warning red; the title and
    // subtitle below share this colour.
    val statusColor = when (state.status) {
        VpnStatus.Connected -> EmbarkTeal
        VpnStatus.Connecting -> EmbarkGray
        else -> EmbarkWarningRed
    }
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "连接详情", onBack = { onEvent(ConnectionDetailEvent.Back.INSTANCE) })
        Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(state.statusTitle, color = statusColor, fontWeight = FontWeight.Bold)
            // The subtitle line is left out entirely when statusSubtitle is null.
            state.statusSubtitle?.let { Text(it, color = statusColor) }
        }
        SettingsRow(title = "位置", subtitle = state.locationLabel, onClick = { onEvent(ConnectionDetailEvent.OpenLocations.INSTANCE) })
        DetailLine("连接时长", state.durationLabel)
        DetailLine("VPN IP", state.vpnIp)
        DetailLine("上传", state.uploadLabel)
        DetailLine("下载", state.downloadLabel)
        DetailLine("协议", state.protocol)
        // These are the same two statuses that get a non-red colour, so the button appears exactly
        // when the status text is not red.
        if (state.status == VpnStatus.Connecting || state.status == VpnStatus.Connected) {
            EmbarkSecondaryButton(
                "断开连接",
                onClick = { onEvent(ConnectionDetailEvent.Disconnect.INSTANCE) },
                modifier = Modifier.padding(20.dp),
            )
        }
    }
}

/**
 * A grey label stacked over its plain value, with the same horizontal inset as the status block.
 */
@Composable
private fun DetailLine(label: String, value: String) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(label, color = EmbarkGray)
        Text(value)
    }
}
