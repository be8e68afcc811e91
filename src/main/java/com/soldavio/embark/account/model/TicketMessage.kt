package com.soldavio.embark.account.model

/** One message in a [SupportTicket]'s conversation. */
data class TicketMessage(
    val id: Long,
    val fromUser: Boolean,
    val isImage: Boolean,
    val content: String,
    val createdAtEpochMs: Long,
)
