/*
 * Composes the ticket list destination. It keeps the list UI state and a reload counter across
 * recompositions. It runs the list-loading effect again whenever the counter or the login state
 * changes. Screen events go to a handler that can bump that counter.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.help.ticket.TicketListScreen
import com.soldavio.embark.ui.screen.help.ticket.TicketListUiState

class TicketListRoute(
    private val loggedIn: Boolean,
    private val account: AccountFacade,
    private val navController: NavHostController,
) : @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val uiState = remember { mutableStateOf(TicketListUiState()) }
        val reloadKey = remember { mutableIntStateOf(0) }
        // Only reloadKey and loggedIn are effect keys. A different account rebuilds the remembered
        // block, but it does not restart an effect that is already running.
        LaunchedEffect(
            reloadKey.intValue,
            loggedIn,
            remember(loggedIn, account) { TicketListEffect(loggedIn, account, uiState) },
        )
        TicketListScreen(
            state = uiState.value,
            onEvent = remember(navController) { ListScreenEventHandler(navController, reloadKey, 1) },
        )
    }
}
