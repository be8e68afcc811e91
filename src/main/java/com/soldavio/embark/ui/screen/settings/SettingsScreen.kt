/*
 * Renders the settings screen from a SettingsUiState as one top-aligned column, and reports every
 * tap to the caller through onEvent instead of acting on it. An optional login and register banner
 * comes first, then a bold title, then six fixed navigation rows. Only the banner's presence and
 * the account row's subtitle depend on state. Each row and banner button sends its own
 * SettingsEvent, so whoever supplies onEvent handles navigation.
 */
package com.soldavio.embark.ui.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.soldavio.embark.ui.component.AuthBanner
import com.soldavio.embark.ui.component.SettingsRow

@Composable
fun SettingsScreen(
    state: SettingsUiState,
    onEvent: (SettingsEvent) -> Unit,
) {
    // The status-bar inset is added only when the banner is hidden; with the banner shown, this
    // column applies no top padding, so the banner is drawn from the top edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (!state.showAuthBanner) Modifier.statusBarsPadding() else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (state.showAuthBanner) {
            AuthBanner(
                onLogin = { onEvent(SettingsEvent.Login.INSTANCE) },
                onRegister = { onEvent(SettingsEvent.Register.INSTANCE) },
            )
        }
        Text(
            text = "设置",
            modifier = Modifier.padding(20.dp),
            fontWeight = FontWeight.Bold,
        )
        SettingsRow(
            title = "VPN 设置",
            subtitle = "连接与安全",
            onClick = { onEvent(SettingsEvent.OpenVpnSettings.INSTANCE) },
        )
        SettingsRow(
            title = "App 设置",
            subtitle = "语言、夜间模式等",
            onClick = { onEvent(SettingsEvent.OpenAppSettings.INSTANCE) },
        )
        // This is the only row whose subtitle comes from state; the other rows use fixed text.
        SettingsRow(
            title = "我的账户",
            subtitle = state.accountSubtitle,
            onClick = { onEvent(SettingsEvent.OpenAccount.INSTANCE) },
        )
        SettingsRow(
            title = "推荐有奖",
            subtitle = "邀请码与佣金",
            onClick = { onEvent(SettingsEvent.OpenReferral.INSTANCE) },
        )
        SettingsRow(
            title = "公告",
            subtitle = "查看最新通知",
            onClick = { onEvent(SettingsEvent.OpenAnnouncements.INSTANCE) },
        )
        SettingsRow(
            title = "获取帮助",
            subtitle = "故障排除、联系支持等",
            onClick = { onEvent(SettingsEvent.OpenHelp.INSTANCE) },
        )
    }
}
