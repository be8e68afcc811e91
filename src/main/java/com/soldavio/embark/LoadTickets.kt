/*
 * Fills a ticket list state from the account's member service, and wraps that load as a
 * LaunchedEffect block.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.help.ticket.TicketListUiState

import kotlinx.coroutines.CoroutineScope

internal suspend fun loadTickets(
    loggedIn: Boolean,
    account: AccountFacade,
    state: MutableState<TicketListUiState>,
) {
    // When logged out no request is made, and the state is replaced, so other fields take their
    // defaults.
    if (!loggedIn) {
        state.value = TicketListUiState(
            loading = false,
            error = null,
        )
        return
    }

    // Existing items stay visible while loading.
    state.value = state.value.copy(
        loading = true,
        error = null,
    )
    account.member.listTickets().onSuccess {
        state.value = TicketListUiState(
            loading = false,
            items = it,
        )
    }.onFailure {
        // Failure keeps the previous items and sets error to the exception's message or a fixed
        // fallback.
        state.value = state.value.copy(
            loading = false,
            error = it.message ?: "工单加载失败",
        )
    }
}

/** The ticket list route's load effect: [loadTickets] as the block its LaunchedEffect runs. */
internal fun TicketListEffect(
    loggedIn: Boolean,
    account: AccountFacade,
    state: MutableState<TicketListUiState>,
): suspend CoroutineScope.() -> Unit = { loadTickets(loggedIn, account, state) }
