package com.soldavio.embark.ui.screen.home

/**
 * The home screen's events; each is a stateless singleton that equals only itself.
 */
sealed interface HomeEvent {
    data object CancelConnect : HomeEvent
    data object Connect : HomeEvent
    data object Disconnect : HomeEvent
    data object Login : HomeEvent
    data object OpenConnectionDetail : HomeEvent
    data object OpenLocations : HomeEvent
    data object OpenMembership : HomeEvent
    data object Register : HomeEvent
    data object Subscribe : HomeEvent
}
