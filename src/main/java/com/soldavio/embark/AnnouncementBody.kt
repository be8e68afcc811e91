/*
 * Renders one announcement as two separate composables, a bold title and a scrollable body, both
 * reading the same Announcement held by the class.
 */
package com.soldavio.embark

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.account.model.Announcement

internal class AnnouncementBody(
    private val announcement: Announcement,
) {
    @Composable
    fun Title() {
        Text(announcement.title, fontWeight = FontWeight.Bold)
    }

    // Long announcements scroll inside a box capped at 360dp.
    @Composable
    fun Content() {
        // heightIn comes before verticalScroll so the cap sizes the visible viewport, not the
        // scrolled content; the scroll position is remembered per composition.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(announcement.content)
        }
    }
}
