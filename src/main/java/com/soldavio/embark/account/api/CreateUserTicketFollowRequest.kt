/*
 * Serializable body for posting a follow-up message on a ticket; the secondary constructor fixes
 * from as User and type as 1.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateUserTicketFollowRequest(
    @SerialName("ticket_id")
    val ticketId: Long,
    val from: String,
    val type: Int,
    val content: String
) {
    constructor(content: String, ticketId: Long) : this(
        content = content,
        ticketId = ticketId,
        from = "User",
        type = 1
    )
}
