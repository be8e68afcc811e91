/*
 * Holds the order number from JSON key order_no, or an empty string when the key is absent.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseOrderResponse(
    @SerialName("order_no") val orderNo: String = "",
)
