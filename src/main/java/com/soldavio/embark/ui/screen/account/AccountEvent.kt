package com.soldavio.embark.ui.screen.account

/**
 * Marker type for account screen events; every case shown is a stateless singleton.
 */
sealed interface AccountEvent {
    /**
     * Stateless event. equals checks only the type, so any instance equals INSTANCE.
     */
    data object Back : AccountEvent
    /**
     * Carries no data. Instances compare equal by type alone, so reuse INSTANCE rather than
     * allocating.
     */
    data object ChangePassword : AccountEvent
    /**
     * Stateless event. Any instance equals INSTANCE because equals tests only the class.
     */
    data object Logout : AccountEvent
    /**
     * Carries no data. equals compares only the type, so every instance is interchangeable with
     * INSTANCE.
     */
    data object OpenSubscription : AccountEvent
}
