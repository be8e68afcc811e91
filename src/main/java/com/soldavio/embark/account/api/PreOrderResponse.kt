package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts of a pre-order, all in cents; absent keys decode as 0.
 */
@Serializable
data class PreOrderResponse(
    val price: Long = 0,
    val discount: Long = 0,
    @SerialName("coupon_discount") val couponDiscount: Long = 0,
    @SerialName("fee_amount") val feeAmount: Long = 0,
    @SerialName("gift_amount") val giftAmount: Long = 0,
    val amount: Long = 0,
)
