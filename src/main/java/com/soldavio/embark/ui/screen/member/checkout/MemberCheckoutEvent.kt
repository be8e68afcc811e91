/*
 * Closed set of checkout screen actions, so a `when` over them must cover every case.
 */
package com.soldavio.embark.ui.screen.member.checkout

sealed interface MemberCheckoutEvent {
    data class SelectPayment(val id: Long) : MemberCheckoutEvent
    data class CouponChanged(val value: String) : MemberCheckoutEvent
    data object Confirm : MemberCheckoutEvent
    data object Back : MemberCheckoutEvent
}
