package com.soldavio.embark

import com.soldavio.embark.ui.screen.settings.SettingsEvent

/**
 * Sends each settings event to its matching callback. The router keeps no state, so what happens
 * next is up to the caller.
 */
internal fun MainTabsSettingsRouter(
    event: SettingsEvent,
    onOpenVpnSettings: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenReferral: () -> Unit,
    onOpenAnnouncements: () -> Unit,
    onOpenHelp: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
) {
    when (event) {
        SettingsEvent.OpenVpnSettings -> onOpenVpnSettings()
        SettingsEvent.OpenAppSettings -> { }

        SettingsEvent.OpenAccount -> onOpenAccount()
        SettingsEvent.OpenReferral -> onOpenReferral()
        SettingsEvent.OpenAnnouncements -> onOpenAnnouncements()
        SettingsEvent.OpenHelp -> onOpenHelp()
        SettingsEvent.Login -> onLogin()
        SettingsEvent.Register -> onRegister()
    }
}
