/*
 * Serializable body with a title and description for opening a new ticket.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserTicketRequest(
    val title: String,
    val description: String,
)
