package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subscription package data transfer object.
 */
@Serializable
data class SubscribeDto(
    val id: Long = 0L,
    val name: String = "",
    val description: String = "",
    @SerialName("unit_price") val unitPrice: Long = 0L,
    @SerialName("unit_time") val unitTime: String = "",
    val discount: List<@Serializable(with = `SubscribeDiscountDto$$serializer`::class) SubscribeDiscountDto>? = null,
    val traffic: Long = 0L,
    @SerialName("device_limit") val deviceLimit: Int = 0,
    val show: Boolean = true,
    val sell: Boolean = true,
    val sort: Int = 0,
)
