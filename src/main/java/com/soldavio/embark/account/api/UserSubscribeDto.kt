/*
 * Holds one user subscription record for kotlinx.serialization, mapping snake_case keys to
 * properties and reading the three time fields through FlexEpochMillisSerializer.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to zero, null, an empty
 * token or enable true instead of failing.
 */
@Serializable
data class UserSubscribeDto(
    val id: Long = 0,
    @SerialName("user_id") val userId: Long = 0,
    @SerialName("order_id") val orderId: Long = 0,
    @SerialName("subscribe_id") val subscribeId: Long = 0,
    val subscribe: SubscribeDto? = null,
    val status: Int = 0,
    @SerialName("start_time") @Serializable(FlexEpochMillisSerializer::class) val startTime: Long = 0,
    @SerialName("expire_time") @Serializable(FlexEpochMillisSerializer::class) val expireTime: Long = 0,
    @SerialName("finished_at") @Serializable(FlexEpochMillisSerializer::class) val finishedAt: Long = 0,
    val traffic: Long = 0,
    val upload: Long = 0,
    val download: Long = 0,
    val token: String = "",
    val enable: Boolean = true,
)
