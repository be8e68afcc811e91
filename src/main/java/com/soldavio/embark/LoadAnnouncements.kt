/*
 * Refreshes the announcement cache for a logged-in user and chooses at most one popup to show. It
 * skips ids stored as dismissed in the session store's preferences.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement

/** Loads announcements and picks the first popup announcement that was not dismissed. */
suspend fun loadAnnouncements(
    loggedIn: Boolean,
    facade: AccountFacade,
    announcementCache: MutableState<List<Announcement>>,
    popupAnnouncement: MutableState<Announcement?>
) {
    // When logged out, both states are cleared so no stale list or popup remains.
    if (!loggedIn) {
        popupAnnouncement.value = null
        announcementCache.value = emptyList()
        return
    }
    // A failed fetch returns early and leaves the previous cache and popup untouched.
    val items = facade.member.listAnnouncements().getOrNull() ?: return
    announcementCache.value = items
    val prefs = facade.sessionStore.prefs
    val dismissed = prefs.getStringSet("dismissed_announcements", emptySet())?.toSet() ?: emptySet()
    // List order decides. With ids [a, b], both popups and a dismissed, b is picked; the result is
    // null when none qualify.
    popupAnnouncement.value = items.firstOrNull { item -> item.popup && item.id !in dismissed }
}
