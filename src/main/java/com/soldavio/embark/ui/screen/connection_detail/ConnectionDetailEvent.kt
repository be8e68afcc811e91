package com.soldavio.embark.ui.screen.connection_detail

/**
 * Marker type for actions sent from the connection detail screen. It has no members.
 */
sealed interface ConnectionDetailEvent {
    /**
     * Stateless event: any instance equals any other, and hashCode is a fixed constant consistent with
     * that.
     */
    data object Back : ConnectionDetailEvent
    /**
     * Single shared instance. equals accepts every object of this class, so a new instance still
     * compares equal.
     */
    data object Disconnect : ConnectionDetailEvent
    /**
     * Holds no data. Equality is by class alone and hashCode never varies, so it works as a map key.
     */
    data object OpenLocations : ConnectionDetailEvent
}
