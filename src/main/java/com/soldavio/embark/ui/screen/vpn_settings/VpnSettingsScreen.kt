/*
 * Draws the VPN settings page from VpnSettingsUiState and reports every tap through onEvent.
 * Navigation clicks go through rowClick, which wraps a VpnSettingsEventAction built with a kind
 * number. The two switches send their requested value in AutoConnectChanged or KillSwitchChanged.
 * The switches only reflect the state they are given, so they move when the caller updates that
 * state.
 */
package com.soldavio.embark.ui.screen.vpn_settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.SettingsRow
import com.soldavio.embark.ui.theme.EmbarkDivider

/** VPN 设置页面状态。 */
data class VpnSettingsUiState(
    val selectedLocationName: String,
    val autoConnect: Boolean,
    val killSwitch: Boolean,
)

/**
 * Three rows that open their pages and two switches; the row clicks are the fixed-event
 * callbacks of VpnSettingsEventAction (0 back, 1 quick connect, 2 protocol, 3 bypass).
 */
@Composable
fun VpnSettingsScreen(state: VpnSettingsUiState, onEvent: (VpnSettingsEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        // Kind 0 makes the back arrow send Back through onEvent.
        EmbarkTopBar(title = "VPN 设置", onBack = rowClick(onEvent, 0))
        SettingsRow(title = "快速连接", subtitle = state.selectedLocationName, onClick = rowClick(onEvent, 1))
        SettingsRow(title = "协议", onClick = rowClick(onEvent, 2))
        // Kind 3 reaches VpnSettingsEventAction's default branch, which is what sends OpenBypass.
        SettingsRow(title = "分流", onClick = rowClick(onEvent, 3))
        // it is the value the switch asks for, not a flipped copy of state.autoConnect.
        SwitchRow("自动连接", state.autoConnect) { onEvent(VpnSettingsEvent.AutoConnectChanged(it)) }
        SwitchRow("断线保护", state.killSwitch) { onEvent(VpnSettingsEvent.KillSwitchChanged(it)) }
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the spare width, which pushes the switch to the right
        // end.
        Text(title, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
    // The divider is emitted after the Row into the caller's Column, so a line follows each switch
    // row.
    HorizontalDivider(color = EmbarkDivider)
}

/** The fixed-event click of the given kind, as a () -> Unit. */
private fun rowClick(onEvent: (VpnSettingsEvent) -> Unit, kind: Int): () -> Unit {
    // A new action and a new lambda are built on every recomposition, so the click parameter is a
    // new object each time.
    val action = VpnSettingsEventAction(onEvent, kind)
    return { action.invoke() }
}
