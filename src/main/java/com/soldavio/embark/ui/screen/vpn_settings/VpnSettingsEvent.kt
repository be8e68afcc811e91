package com.soldavio.embark.ui.screen.vpn_settings

/**
 * VPN settings events: the back arrow, three rows and two switches.
 */
sealed interface VpnSettingsEvent {
    data object Back : VpnSettingsEvent
    data object OpenQuickConnect : VpnSettingsEvent
    data object OpenProtocol : VpnSettingsEvent
    data object OpenBypass : VpnSettingsEvent
    /** Equal only when both carry the same flag. */
    data class AutoConnectChanged(val enabled: Boolean) : VpnSettingsEvent
    data class KillSwitchChanged(val enabled: Boolean) : VpnSettingsEvent
}
