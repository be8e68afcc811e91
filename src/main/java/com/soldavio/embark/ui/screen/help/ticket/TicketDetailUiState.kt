/*
 * Holds the ticket detail screen state; no field has a default, so every instance must supply all
 * seven values.
 */
package com.soldavio.embark.ui.screen.help.ticket

import com.soldavio.embark.account.model.SupportTicket

data class TicketDetailUiState(
    val loading: Boolean,
    val ticket: SupportTicket?,
    val error: String?,
    val reply: String,
    val sending: Boolean,
    val closing: Boolean,
    val actionError: String?,
)
