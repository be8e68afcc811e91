/*
 * Renders the announcement list and a single announcement's detail from their UI states, and sends
 * back, retry and open events through onEvent. List rows are drawn by the shared ListItemContent
 * with kind 1. The detail shows the title, an optional date and the body as plain text.
 */
package com.soldavio.embark.ui.screen.announcement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.screen.help.ticket.ListItemContent
import com.soldavio.embark.ui.screen.help.ticket.formatTicketTime
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.util.stripSimpleMarkdown

/**
 * Announcement list. Loading and error replace the list only while it is empty.
 */
@Composable
fun AnnouncementListScreen(state: AnnouncementListUiState, onEvent: (AnnouncementListEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "公告", onBack = { onEvent(AnnouncementListEvent.Back) })
        // Checked top to bottom. With loading=true and three items, neither of the first two
        // branches matches, so the three rows show with no spinner and no error.
        when {
            state.loading && state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            state.error != null && state.items.isEmpty() -> Column(
                Modifier.fillMaxWidth().padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(state.error, color = EmbarkGray)
                // Retry button text.
                TextButton(onClick = { onEvent(AnnouncementListEvent.Retry) }) { Text("重试") }
            }
            // Reached only when nothing is loading and no error is set, so this is a finished load
            // that returned no announcements.
            state.items.isEmpty() -> Text("暂无公告", Modifier.padding(24.dp), color = EmbarkGray)
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Rows are the announcement branch (1) of the shared list-row content; a tap opens
                // the detail by id.
                val row = ListItemContent(1, state.items) {
                    // ListItemContent hands back the Announcement it drew, so this cast matches
                    // the kind 1 rows.
                    onEvent(AnnouncementListEvent.OpenDetail((it as Announcement).id))
                }
                // Rows are keyed by announcement id, so they keep their identity across refreshes
                // and reorders; LazyColumn throws on duplicate keys.
                itemsIndexed(state.items, key = { _, item -> item.id }) { index, _ -> row(this, index) }
            }
        }
    }
}

/** One announcement in full; a null item shows a short placeholder. */
@Composable
fun AnnouncementDetailScreen(state: AnnouncementDetailUiState, onEvent: (AnnouncementDetailEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "公告详情", onBack = { onEvent(AnnouncementDetailEvent.Back.INSTANCE) })
        val item = state.item
        if (item == null) {
            Text("暂无内容", Modifier.padding(24.dp), color = EmbarkGray)
        } else {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(item.title, fontWeight = FontWeight.Bold)
                // A timestamp of zero or less counts as unset and hides the date line.
                if (item.createdAtEpochMs > 0L) Text(formatTicketTime(item.createdAtEpochMs), color = EmbarkGray)
                // The body is shown as plain text after stripSimpleMarkdown, and the scrolling
                // column lets long content run past the screen.
                Text(stripSimpleMarkdown(item.content))
            }
        }
    }
}
