/*
 * Order price breakdown as display labels, with nullable optional lines, plus payable and gift
 * amounts in cents.
 */
package com.soldavio.embark.account.model

data class OrderQuote(
    val priceLabel: String,
    val discountLabel: String?,
    val couponDiscountLabel: String?,
    val feeLabel: String?,
    val giftLabel: String?,
    val payableLabel: String,
    val payableCents: Long?,
    val giftCents: Long?,
)
