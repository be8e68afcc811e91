package com.soldavio.embark

import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TicketPoller(
    private val loggedIn: Boolean,
    private val account: AccountFacade,
    private val id: Long,
    private val uiState: MutableState<TicketDetailUiState>,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When logged out, this returns at once and no polling runs.
        if (loggedIn) {
            // Refreshes the ticket every 30 seconds unless a reply or close is in progress.
            while (scope.isActive) {
                // Waiting first means the first refresh comes 30 seconds after start; the delay
                // also ends the loop on cancellation.
                delay(30000)
                if (!uiState.value.sending) {
                    if (!uiState.value.closing) {
                        val result = account.member.getTicket(id)
                        // Failures are silently skipped and loading and error are left alone,
                        // so polling never changes what is shown.
                        if (result.isSuccess) {
                            val ticket: SupportTicket = result.getOrThrow()
                            uiState.value = uiState.value.copy(ticket = ticket)
                        }
                    }
                }
            }
        }
    }
}
