/*
 * Builds the OK button for an announcement popup; a click clears the shared popup state, then asks
 * the account's session store to dismiss that announcement.
 */
package com.soldavio.embark

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement

internal class AnnouncementButton(
    private val account: AccountFacade,
    private val announcement: Announcement,
    private val popupAnnouncement: androidx.compose.runtime.MutableState<Announcement?>,
) {
    /**
     * Declared without operator, so callers must write invoke() rather than call syntax.
     */
    @Composable
    fun invoke() {
        TextButton(onClick = {
            popupAnnouncement.value = null
            account.sessionStore.dismissAnnouncement(announcement)
        }) {
            Text("OK")
        }
    }
}
