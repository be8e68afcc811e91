/*
 * Announcement list actions: open one by id, retry, or go back.
 */
package com.soldavio.embark.ui.screen.announcement

sealed interface AnnouncementListEvent {
    data class OpenDetail(val id: String) : AnnouncementListEvent
    data object Retry : AnnouncementListEvent
    data object Back : AnnouncementListEvent
}
