/*
 * Affiliate summary for display: invite code, preformatted commission and rate labels, referral
 * count and invitees.
 */
package com.soldavio.embark.account.model

data class AffiliateInfo(
    val inviteCode: String,
    val commissionLabel: String,
    val totalCommissionLabel: String,
    val referralCount: Long,
    val referralRateLabel: String,
    val onlyFirstPurchase: Boolean,
    val invitees: List<AffiliateInvitee>,
)
