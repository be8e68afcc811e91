package com.soldavio.embark.ui.screen.settings

/**
 * Settings screen events; each is a stateless singleton.
 */
sealed interface SettingsEvent {
    data object Login : SettingsEvent
    data object OpenAccount : SettingsEvent
    data object OpenAnnouncements : SettingsEvent
    data object OpenAppSettings : SettingsEvent
    data object OpenHelp : SettingsEvent
    data object OpenReferral : SettingsEvent
    data object OpenVpnSettings : SettingsEvent
    data object Register : SettingsEvent
}
