package com.soldavio.embark.ui.screen.help.ticket;

/**
 * Marker type for the ticket list screen's events. It declares no members of its own.
 */
public interface TicketListEvent {
}
