package com.soldavio.embark.ui.screen.home

/**
 * Marker type for the home screen's events. It declares no members of its own.
 */
sealed interface HomeEvent {
    /**
     * Stateless event. Equality depends only on the class, so the fixed hashCode stays consistent.
     */
    data object CancelConnect : HomeEvent
    /**
     * Stateless event. Every instance equals INSTANCE, and a constant hashCode keeps hashing
     * consistent with that.
     */
    data object Connect : HomeEvent
    /**
     * Stateless event. Equality is by type alone, which the fixed hashCode below respects.
     */
    data object Disconnect : HomeEvent
    /**
     * Stateless event. Any instance equals INSTANCE, and hashCode returns one constant.
     */
    data object Login : HomeEvent
    /**
     * Stateless event. Equality checks only the class, so all instances share this constant hashCode.
     */
    data object OpenConnectionDetail : HomeEvent
    /**
     * Stateless event. Any two instances are equal, which keeps the constant hashCode valid.
     */
    data object OpenLocations : HomeEvent
    /**
     * Stateless event. Equality is by type only, and the fixed hashCode matches that rule.
     */
    data object OpenMembership : HomeEvent
    /**
     * Stateless event. All instances compare equal, so a single constant hashCode is consistent.
     */
    data object Register : HomeEvent
    /**
     * Stateless event. Equality depends on the class alone, so hashCode is one fixed value.
     */
    data object Subscribe : HomeEvent
}
