/*
 * Builds a callback that adds the announcement's id to a stored string set in the session store's
 * preferences, queues that write with apply, and then clears the shown announcement state so the
 * UI hides it.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement

/**
 * Preference key for the dismissed-id set; the stored set is copied into a new mutable set before
 * adding, and adding an id already present leaves it unchanged.
 */
private const val DISMISSED_ANNOUNCEMENTS_KEY = "dismissed_announcements"

/** Stores the announcement id as dismissed and hides the announcement. */
internal fun dismissAnnouncementAction(
    facade: AccountFacade,
    announcement: Announcement,
    currentAnnouncement: MutableState<Announcement?>,
): () -> Unit = {
    val sessionStore = facade.sessionStore
    val dismissed =
        sessionStore.prefs.getStringSet(
            DISMISSED_ANNOUNCEMENTS_KEY, emptySet()
        ).orEmpty().toMutableSet()
    dismissed.add(announcement.id)
    sessionStore.prefs.edit()
        .putStringSet(DISMISSED_ANNOUNCEMENTS_KEY, dismissed)
        .apply()
    currentAnnouncement.value = null
}
