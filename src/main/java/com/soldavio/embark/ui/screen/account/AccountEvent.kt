package com.soldavio.embark.ui.screen.account

/**
 * Account screen events; every case is a stateless singleton.
 */
sealed interface AccountEvent {
    data object Back : AccountEvent
    data object ChangePassword : AccountEvent
    data object Logout : AccountEvent
    data object OpenSubscription : AccountEvent
}
