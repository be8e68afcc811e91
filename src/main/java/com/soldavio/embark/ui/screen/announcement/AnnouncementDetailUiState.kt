/*
 * Holds the announcement a detail screen shows, which may be null.
 */
package com.soldavio.embark.ui.screen.announcement

import com.soldavio.embark.account.model.Announcement

data class AnnouncementDetailUiState(
    val item: Announcement?,
)
