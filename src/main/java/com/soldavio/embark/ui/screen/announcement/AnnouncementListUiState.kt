/*
 * Announcement list state; defaults mean loading, with no items and no error.
 */
package com.soldavio.embark.ui.screen.announcement

import com.soldavio.embark.account.model.Announcement

data class AnnouncementListUiState(
    val loading: Boolean = true,
    val items: List<Announcement> = emptyList(),
    val error: String? = null,
)
