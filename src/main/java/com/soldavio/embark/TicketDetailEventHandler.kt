/*
 * Turns each user event from the ticket detail screen into an action: navigating back, requesting
 * a reload, editing the reply draft, or launching a coroutine to send the reply or close the
 * ticket. The launched workers get the same uiState and reloadKey as this handler. Their updates
 * therefore land in the state the screen reads.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailEvent
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TicketDetailEventHandler(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val reloadKey: MutableIntState,
    private val uiState: MutableState<TicketDetailUiState>,
    private val account: AccountFacade,
    private val id: Long,
) : (TicketDetailEvent) -> Unit {
    override fun invoke(event: TicketDetailEvent) {
        if (event == TicketDetailEvent.Back) {
            navController.popBackStack()
            return
        }
        if (event == TicketDetailEvent.Retry) {
            // Retry only bumps the counter; loading is left to whatever observes reloadKey.
            reloadKey.intValue += 1
            return
        }
        if (event is TicketDetailEvent.ReplyChanged) {
            // Editing the draft clears any error shown from an earlier send or close.
            uiState.value = uiState.value.copy(reply = event.value, actionError = null)
            return
        }
        if (event == TicketDetailEvent.SendReply) {
            // The sender reads the reply from uiState when it runs, not from this event.
            scope.launch(block = TicketReplySender(account, id, uiState, reloadKey))
            return
        }
        if (event == TicketDetailEvent.CloseTicket) {
            scope.launch(block = TicketCloser(account, id, uiState, reloadKey))
            return
        } else {
            // Reached only by an event that none of the checks above matched.
            throw NoWhenBranchMatchedException()
        }
    }
}
