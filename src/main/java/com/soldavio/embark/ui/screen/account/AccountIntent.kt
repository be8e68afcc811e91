/*
 * Lists the account screen's navigation actions as singleton data objects. Because each is also an
 * AccountEvent, the screen sends them through the same callback as its other events.
 */
package com.soldavio.embark.ui.screen.account

/**
 * The account route's actions that lead to another place; the route opens the one each stands
 * for and hands every other [AccountEvent] to the screen's event handler.
 */
sealed interface AccountIntent : AccountEvent {
    data object Login : AccountIntent
    data object Logout : AccountIntent
    data object Purchase : AccountIntent
    data object Redeem : AccountIntent
    data object Affiliate : AccountIntent
    data object Logs : AccountIntent
    data object Settings : AccountIntent
}
