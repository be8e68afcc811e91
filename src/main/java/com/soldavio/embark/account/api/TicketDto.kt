package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 工单对象。
 */
@Serializable
data class TicketDto(
    val id: Long = 0,
    val title: String = "",
    val description: String = "",
    @SerialName("user_id") val userId: Long = 0,
    val follow: List<TicketFollowDto> = emptyList(),
    val status: Int = 1,
    @SerialName("created_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val createdAt: Long = 0L,
    @SerialName("updated_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val updatedAt: Long = 0L,
)
