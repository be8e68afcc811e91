/*
 * Events from the referral screen, each a data-free object the handler matches on.
 */
package com.soldavio.embark.ui.screen.referral

/** Referral screen events. */
sealed interface ReferralEvent {
    data object Back : ReferralEvent
    data object Retry : ReferralEvent
    data object CopyInviteCode : ReferralEvent
}
