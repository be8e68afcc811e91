/*
 * Turns one settings-screen event into the matching navigation callback; the caller supplies the
 * behaviour and this router only dispatches.
 */
package com.soldavio.embark

import com.soldavio.embark.ui.screen.settings.SettingsEvent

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
    // OpenAppSettings goes to noOp() and calls none of the supplied callbacks; each other branch
    // calls exactly one callback.
    when (event) {
        is SettingsEvent.OpenVpnSettings -> onOpenVpnSettings()
        is SettingsEvent.OpenAppSettings -> noOp()

        is SettingsEvent.OpenAccount -> onOpenAccount()
        is SettingsEvent.OpenReferral -> onOpenReferral()
        is SettingsEvent.OpenAnnouncements -> onOpenAnnouncements()
        is SettingsEvent.OpenHelp -> onOpenHelp()
        is SettingsEvent.Login -> onLogin()
        is SettingsEvent.Register -> onRegister()
    }
}
