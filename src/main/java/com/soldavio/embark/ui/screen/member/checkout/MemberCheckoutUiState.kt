/*
 * Immutable state of the checkout screen; updates produce a new instance through copy.
 */
package com.soldavio.embark.ui.screen.member.checkout

import com.soldavio.embark.account.model.OrderQuote
import com.soldavio.embark.account.model.PaymentMethod

data class MemberCheckoutUiState(
    val planTitle: String,
    val planPrice: String,
    val paymentMethods: List<PaymentMethod>,
    val selectedPaymentId: Long?,
    val coupon: String,
    val quote: OrderQuote?,
    val quoting: Boolean,
    val loading: Boolean,
)
