/*
 * A composable row renderer shared by several lazy lists. kind fixes the item type when the
 * renderer is constructed, and each call draws items[index] as a ticket, announcement or location
 * row. A tap passes the item itself, not its index, to onItemClick, so callers cast it back to the
 * type they listed. Announcement rows are drawn here directly: an optional pinned tag, a bold
 * title, a two-line plain preview and an optional date, followed by a faint divider.
 */
package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.component.LocationRow
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkTeal

/**
 * kind picks the row: 0 renders a SupportTicket, 1 an Announcement, any other value a
 * LocationItem; an item of another type throws ClassCastException.
 */
class ListItemContent(
  private val kind: Int,
  private val items: List<Any>,
  private val onItemClick: (Any) -> Unit,
) {
  /**
   * index must lie within items; for example, index 3 on a three-item list throws
   * IndexOutOfBoundsException before any branch draws.
   */
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    when (kind) {
      0 -> {
        val ticket = items[index] as SupportTicket
        // Ticket rows come from TicketListRow, and a tap passes the ticket object.
        TicketListRow(ticket, { onItemClick.invoke(ticket) })
        return
      }
      1 -> {
        val announcement = items[index] as Announcement
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick.invoke(announcement) }
            .padding(20.dp, 16.dp),
          verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
          // Pinned announcements get a bold teal tag above the title; unpinned ones have no tag
          // line.
          if (announcement.pinned) androidx.compose.material3.Text("置顶", color = EmbarkTeal, fontWeight = FontWeight.Bold)
          androidx.compose.material3.Text(announcement.title, fontWeight = FontWeight.Bold)
          // Newlines become spaces so the two-line limit applies to wrapped text rather than to
          // the source's line breaks.
          androidx.compose.material3.Text(
            com.soldavio.embark.util.stripSimpleMarkdown(announcement.content).replace('\n', ' ').trim(),
            color = EmbarkGray,
            maxLines = 2,
          )
          // A timestamp of zero or less counts as unset and hides the date; otherwise it is shown
          // in the device's default locale and time zone.
          if (announcement.createdAtEpochMs > 0L) androidx.compose.material3.Text(
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(
              java.util.Date(
                announcement.createdAtEpochMs
              )
            ), color = EmbarkGray
          )
        }
        // The divider sits outside the clickable column, so a tap on it does nothing.
        androidx.compose.material3.HorizontalDivider(color = EmbarkGray.copy(alpha = 0.2f))
        return
      }
      else -> {
        // Every kind other than 0 and 1 lands here, so ticket or announcement items given with any
        // other kind fail on this cast.
        val item = items[index] as LocationItem
        LocationRow(item, { onItemClick.invoke(item) }, null)
        return
      }
    }
  }
}
