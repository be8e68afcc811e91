/*
 * State for the settings screen: banner visibility and the account row's subtitle.
 */
package com.soldavio.embark.ui.screen.settings

data class SettingsUiState(
    val showAuthBanner: Boolean,
    val accountSubtitle: String,
)
