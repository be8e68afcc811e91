package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of both pre-order and purchase. A null coupon is sent as null.
 */
@Serializable
data class PurchaseOrderRequest(
    @SerialName("subscribe_id") val subscribeId: Long,
    val quantity: Int,
    @SerialName("payment") val paymentId: Long,
    val coupon: String? = null,
)
