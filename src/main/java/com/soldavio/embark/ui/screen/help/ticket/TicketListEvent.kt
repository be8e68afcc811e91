package com.soldavio.embark.ui.screen.help.ticket

/**
 * Marker type for the ticket list screen's events. It declares no members of its own.
 */
sealed interface TicketListEvent {
    /**
     * Stateless event. Any instance equals INSTANCE by type, and the fixed hashCode keeps this
     * consistent with equals.
     */
    data object Back : TicketListEvent
    /**
     * Stateless event. Equality is by type only, so the constant hashCode satisfies the
     * equals/hashCode contract.
     */
    data object NewTicket : TicketListEvent
    /** The only event carrying data. Two instances are equal exactly when their ids match. */
    data class OpenDetail(val id: Long) : TicketListEvent
    /**
     * Stateless event. Any two instances compare equal, and the constant hashCode matches that
     * equality.
     */
    data object Retry : TicketListEvent
}
