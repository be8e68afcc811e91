package com.soldavio.embark.ui.screen.announcement

/**
 * The announcement detail screen's one event; equals checks only the type.
 */
sealed interface AnnouncementDetailEvent {
    data object Back : AnnouncementDetailEvent
}
