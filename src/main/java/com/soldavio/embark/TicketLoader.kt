/*
 * Loads one support ticket into the detail UI state. It sets loading before the request and clears
 * it once a result arrives. The error field carries a message if login is missing or the request
 * fails.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState

import kotlinx.coroutines.CoroutineScope

class TicketLoader(
    private val loggedIn: Boolean,
    private val account: AccountFacade,
    private val id: Long,
    private val uiState: MutableState<TicketDetailUiState>,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without login no request is made; loading is cleared and a fixed error is shown instead.
        if (!loggedIn) {
            uiState.value =
                uiState.value.copy(loading = false, error = "请先登录后查看工单")
            return
        }
        // Clearing error first hides a previous failure while this attempt runs.
        uiState.value = uiState.value.copy(loading = true, error = null)
        val result = account.member.getTicket(id)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked.
            val ticket: SupportTicket = result.getOrThrow()
            uiState.value =
                uiState.value.copy(loading = false, ticket = ticket)
        }
        val exception = result.exceptionOrNull()
        // On failure the previously loaded ticket is kept and only loading and error change.
        if (exception != null) {
            uiState.value =
                uiState.value.copy(loading = false, error = exception.message ?: "工单加载失败")
        }
    }
}
