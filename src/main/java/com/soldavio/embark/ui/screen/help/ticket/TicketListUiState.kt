/*
 * Holds the ticket list screen state; its defaults describe the first frame: loading, no items and
 * no error.
 */
package com.soldavio.embark.ui.screen.help.ticket

import com.soldavio.embark.account.model.SupportTicket

data class TicketListUiState(
    val loading: Boolean = true,
    val items: List<SupportTicket> = emptyList(),
    val error: String? = null,
)
