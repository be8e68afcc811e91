package com.soldavio.embark.ui.screen.announcement

/**
 * The announcement detail screen's one event; equals checks only the type.
 */
sealed interface AnnouncementDetailEvent {
    /**
     * Stateless event that implements no interface. equals checks only the type.
     */
    data object Back : AnnouncementDetailEvent
}
