package com.soldavio.embark.ui.screen.legal

/**
 * The legal page's one event. Its toString matches TicketListEvent.Back's, so log output cannot
 * tell them apart.
 */
sealed interface LegalEvent {
    data object Back : LegalEvent
}
