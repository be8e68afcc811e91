/*
 * Referral screen state whose defaults describe a loading screen with zeroed display labels, no
 * invite code and no invitees, until real data replaces them.
 */
package com.soldavio.embark.ui.screen.referral

data class ReferralUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val inviteCode: String = "",
    val commissionLabel: String = "¥0",
    val totalCommissionLabel: String = "¥0",
    val referralCountLabel: String = "0",
    val referralRateLabel: String = "0%",
    val onlyFirstPurchase: Boolean = false,
    val invitees: List<ReferralInviteeUi> = emptyList(),
)
