package com.soldavio.embark.ui.screen.help.ticket

/**
 * The ticket list screen's events.
 */
sealed interface TicketListEvent {
    data object Back : TicketListEvent
    data object NewTicket : TicketListEvent
    /** The only event carrying data. Two instances are equal exactly when their ids match. */
    data class OpenDetail(val id: Long) : TicketListEvent
    data object Retry : TicketListEvent
}
