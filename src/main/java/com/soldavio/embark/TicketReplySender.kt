/*
 * Sends the reply text held in the detail UI state for one ticket. It marks the state as sending
 * during the call. On success it clears the draft and bumps the reload counter.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState

import kotlinx.coroutines.CoroutineScope

class TicketReplySender(
    private val account: AccountFacade,
    private val id: Long,
    private val uiState: MutableState<TicketDetailUiState>,
    private val reloadKey: MutableIntState,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sending flag also makes the poller skip its refresh while the call runs.
        uiState.value = uiState.value.copy(sending = true, actionError = null)
        // The text is read at call time, so an edit typed during the call is not sent, and on
        // success the draft is cleared anyway.
        val result = account.member.replyTicket(
            id,
            uiState.value.reply
        )
        if (result.isSuccess) {
            // The draft is cleared only on success; on failure it stays so it can be sent again.
            uiState.value = uiState.value.copy(reply = "", sending = false)
            reloadKey.intValue += 1
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // A null exception message falls back to a fixed text.
            uiState.value =
                uiState.value.copy(
                    sending = false,
                    actionError = exception.message ?: "发送失败，请稍后重试")
        }
    }
}
