/*
 * One referral-list invitee, with registration time and status as display-ready text.
 */
package com.soldavio.embark.ui.screen.referral

data class ReferralInviteeUi(
    val identifier: String,
    val registeredAtLabel: String,
    val statusLabel: String,
)
