package com.soldavio.embark.ui.screen.connection_detail

/**
 * Actions sent from the connection detail screen; each holds no data.
 */
sealed interface ConnectionDetailEvent {
    data object Back : ConnectionDetailEvent
    data object Disconnect : ConnectionDetailEvent
    data object OpenLocations : ConnectionDetailEvent
}
