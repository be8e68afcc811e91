/*
 * Routes events from the announcement list or the ticket list either to navigation or to a reload
 * request, with classId fixing which event type is expected. The handler keeps no state of its
 * own; reloadCounter is shared with the screen, which reloads when it changes.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.ui.screen.announcement.AnnouncementListEvent
import com.soldavio.embark.ui.screen.help.ticket.TicketListEvent

/**
 * classId 0 handles AnnouncementListEvent and any other value handles TicketListEvent. An event of
 * the other type throws ClassCastException at the cast.
 */
class ListScreenEventHandler(
    private val navController: NavHostController,
    private val reloadCounter: MutableIntState,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (classId) {
            0 -> {
                // After this cast, the when below matches on AnnouncementListEvent cases.
                event as AnnouncementListEvent
                when (event) {
                    // The popBackStack result is ignored, so Back on an empty stack does nothing
                    // further.
                    AnnouncementListEvent.Back -> navController.popBackStack()
                    is AnnouncementListEvent.OpenDetail -> navController.navigate("announcement/" + event.id)
                    // Bumping the counter changes the key of the screen's LaunchedEffect, which
                    // reruns the load.
                    AnnouncementListEvent.Retry -> reloadCounter.intValue++
                }
            }
            else -> {
                event as TicketListEvent
                when (event) {
                    is TicketListEvent.Back -> navController.popBackStack()
                    is TicketListEvent.OpenDetail -> navController.navigate("ticket/" + event.id)
                    is TicketListEvent.NewTicket -> {
                        // Go back to an existing bug form if there is one, otherwise open a new one.
                        val returnedToBugForm = navController.popBackStack("report_bug", inclusive = false)
                        // popBackStack with a route returns false when no such entry is on the
                        // stack, and only then is a fresh bug form pushed.
                        if (!returnedToBugForm) navController.navigate("report_bug")
                    }
                    is TicketListEvent.Retry -> reloadCounter.intValue++
                }
            }
        }
    }
}
