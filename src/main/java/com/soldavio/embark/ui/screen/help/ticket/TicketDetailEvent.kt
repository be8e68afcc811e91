/*
 * Lists the actions a ticket detail screen can send: going back, retrying, editing and sending a
 * reply, and closing the ticket.
 */
package com.soldavio.embark.ui.screen.help.ticket

sealed interface TicketDetailEvent {
    data object Back : TicketDetailEvent
    data object Retry : TicketDetailEvent
    data class ReplyChanged(val value: String) : TicketDetailEvent
    data object SendReply : TicketDetailEvent
    data object CloseTicket : TicketDetailEvent
}
