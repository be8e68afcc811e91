package com.soldavio.embark.account.model

/**
 * A support ticket and its conversation.
 */
data class SupportTicket(
    val id: Long,
    val title: String,
    val description: String,
    val status: TicketStatus,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
    val messages: ArrayList<TicketMessage>,
    val email: String = "",
)
