/*
 * Closes one support ticket in a coroutine started by the detail event handler. It reports
 * progress and failure through the shared detail UI state and, on success, bumps the reload
 * counter.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState

import kotlinx.coroutines.CoroutineScope

class TicketCloser(
    private val account: AccountFacade,
    private val id: Long,
    private val uiState: MutableState<TicketDetailUiState>,
    private val reloadKey: MutableIntState,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Setting closing before the call makes the poller skip its refresh while the close runs;
        // clearing actionError drops a message left by an earlier action.
        uiState.value = uiState.value.copy(closing = true, actionError = null)
        val result = account.member.closeTicket(id)
        if (result.isSuccess) {
            uiState.value = uiState.value.copy(closing = false)
            // Bumping reloadKey is the same reload signal the handler's Retry event sends.
            reloadKey.intValue += 1
        }
        val exception = result.exceptionOrNull()
        // Only one of the two branches runs, since a Result holds either a value or an exception;
        // a null message falls back to a fixed text.
        if (exception != null) {
            uiState.value =
                uiState.value.copy(
                    closing = false,
                    actionError = exception.message ?: "关闭失败，请稍后重试")
        }
    }
}
