/*
 * Decodes an order's details; snake_case keys map through SerialName, and the defaults let input
 * that lacks any key still decode.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderDetailDto(
    val id: Long = 0,
    @SerialName("order_no") val orderNo: String = "",
    val status: Int = 0,
    @SerialName("subscribe_id") val subscribeId: Long = 0,
)
