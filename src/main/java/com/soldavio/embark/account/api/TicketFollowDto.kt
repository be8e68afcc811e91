package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 工单跟进记录。
 */
@Serializable
data class TicketFollowDto(
    val id: Long = 0,
    @SerialName("ticket_id") val ticketId: Long = 0,
    val from: String = "",
    val type: Int = 1,
    val content: String = "",
    @SerialName("created_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val createdAt: Long = 0L,
)
