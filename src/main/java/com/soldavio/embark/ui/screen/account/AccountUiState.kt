/*
 * Holds display-ready account values for AccountScreen; null fields hide their lines.
 */
package com.soldavio.embark.ui.screen.account

data class AccountUiState(
    val email: String,
    val planName: String?,
    val statusLabel: String,
    val expiresLabel: String?,
    val trafficLabel: String?,
)
