/*
 * Renders the support-ticket list and detail screens as Compose views that read a UI state object
 * and report each user action through an onEvent callback. The list screen shows one row per
 * ticket, and tapping a row sends OpenDetail with that ticket's id. The detail screen stacks a
 * header card, message bubbles and a bottom reply bar. Reply text flows back only through
 * ReplyChanged, so the field shows whatever the state holds. The only state kept locally is the
 * close-confirmation flag. Image messages are decoded from base64 data strings, and every
 * timestamp goes through formatTicketTime.
 */
package com.soldavio.embark.ui.screen.help.ticket

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.account.model.TicketMessage
import com.soldavio.embark.account.model.TicketStatus
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.ErrorBanner
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkSurfaceGray
import com.soldavio.embark.ui.theme.EmbarkTeal
import com.soldavio.embark.ui.theme.EmbarkWhite
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The order of the when branches matters: the spinner and the error banner take over the screen
 * only while the list is empty, so a refresh or an error with items already loaded keeps the rows
 * visible. For example, loading=true with 3 items still shows the list.
 */
@Composable
fun TicketListScreen(
    state: TicketListUiState,
    onEvent: (TicketListEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EmbarkSurfaceGray)
            .navigationBarsPadding(),
    ) {
        // The screen does no navigation itself; Back and NewTicket are only forwarded as events.
        EmbarkTopBar(title = "我的工单", onBack = { onEvent(TicketListEvent.Back.INSTANCE) }, actions = {
            TextButton(onClick = { onEvent(TicketListEvent.NewTicket.INSTANCE) }) {
                Text(text = "＋ 新建工单", color = EmbarkTeal, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        })
        when {
            state.loading && state.items.isEmpty() -> CenteredBox { CircularProgressIndicator(color = EmbarkTeal) }
            state.error != null && state.items.isEmpty() -> CenteredBox {
                ErrorBanner(state.error, onRetry = { onEvent(TicketListEvent.Retry.INSTANCE) })
            }
            // Reached only when nothing is loading and there is no error, so an empty but
            // successful load shows this hint instead of a blank screen.
            state.items.isEmpty() -> CenteredBox {
                Text(
                    "暂无工单，点击「＋ 新建工单」反馈问题",
                    color = EmbarkGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(24.dp),
                )
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
            ) {
                // Keys tie each row to its ticket id across reloads and reorders; LazyColumn
                // requires these keys to be unique.
                items(state.items, key = { it.id }) { ticket ->
                    TicketListRow(ticket) { onEvent(TicketListEvent.OpenDetail(ticket.id)) }
                }
            }
        }
    }
}

/**
 * The clickable modifier comes before the padding, so the whole padded area reacts to taps, while
 * the divider sits outside the clickable column.
 */
@Composable
fun TicketListRow(ticket: SupportTicket, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EmbarkWhite),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // weight(1f) gives the title all the width the status tag leaves, and maxLines = 1
                // cuts a long title instead of pushing the tag off the row.
                Text(
                    ticket.title,
                    color = EmbarkBlack,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
                TicketStatusTag(ticket.status)
            }
            if (ticket.description.isNotBlank()) {
                // Newlines become spaces so the two-line preview is filled with text rather than
                // blank line breaks.
                Text(
                    ticket.description.replace('\n', ' '),
                    color = EmbarkGray,
                    fontSize = 13.sp,
                    maxLines = 2,
                )
            }
            // A non-positive updatedAtEpochMs falls back to the creation time. If both are 0, no
            // time line is shown; if only the update time is 0, the creation time is shown.
            val updated = ticket.updatedAtEpochMs.takeIf { it > 0 } ?: ticket.createdAtEpochMs
            if (updated > 0) {
                Text("更新于 ${formatTicketTime(updated)}", color = EmbarkGray, fontSize = 12.sp)
            }
        }
        HorizontalDivider(color = EmbarkDivider, modifier = Modifier.padding(start = 20.dp))
    }
}

/**
 * Only Replied gets white text on teal; every other status uses gray text on the surface gray.
 * Both the list row and the header card use this tag.
 */
@Composable
fun TicketStatusTag(status: TicketStatus) {
    val replied = status == TicketStatus.Replied
    Text(
        status.label,
        fontSize = 12.sp,
        color = if (replied) EmbarkWhite else EmbarkGray,
        modifier = Modifier
            .background(if (replied) EmbarkTeal else EmbarkSurfaceGray, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

@Composable
fun TicketDetailScreen(
    state: TicketDetailUiState,
    onEvent: (TicketDetailEvent) -> Unit,
) {
    // A null ticket yields false here, so the close action and the bottom bar treat a missing
    // ticket as open.
    val closed = state.ticket?.status == TicketStatus.Closed
    // Plain remember keeps the dialog flag across recompositions but not across a configuration
    // change.
    var showClose by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EmbarkSurfaceGray)
            .navigationBarsPadding(),
    ) {
        EmbarkTopBar(title = "工单详情", onBack = { onEvent(TicketDetailEvent.Back) }, actions = {
            /** Close-ticket action shown while the ticket exists and is still open. */
            if (state.ticket != null && !closed) {
                // The button is disabled while a close or a send is in flight, so the two requests
                // cannot overlap; the label shows progress while closing.
                TextButton(onClick = { showClose = true }, enabled = !state.closing && !state.sending) {
                    Text(if (state.closing) "关闭中…" else "关闭工单", color = EmbarkBlack)
                }
            }
        })
        // As in the list screen, loading and error only replace the content while no ticket has
        // been loaded. A missing ticket with no error message falls back to the not-found text,
        // which still offers a retry.
        when {
            // weight(1f) lets the spinner and error boxes fill the space below the top bar instead
            // of the default fillMaxSize.
            state.ticket == null && state.loading -> CenteredBox(modifier = Modifier.weight(1f)) {
                CircularProgressIndicator(color = EmbarkTeal)
            }
            state.ticket == null -> CenteredBox(modifier = Modifier.weight(1f)) {
                ErrorBanner(state.error ?: "工单不存在", onRetry = { onEvent(TicketDetailEvent.Retry) })
            }
            else -> {
                val ticket = state.ticket
                val listState = rememberLazyListState()
                // 新消息到达（计数增加）时自动回到最新一条（列表末项）
                /** Animates the ticket detail list to the item at index `messages.size` when the ticket has messages. */
                LaunchedEffect(ticket.messages.size) {
                    // An empty ticket leaves the list where it is, and the coroutine completes at once.
                    // The target index is messages.size, one past the last message index; for example,
                    // 3 messages target index 3.
                    if (ticket.messages.isNotEmpty()) listState.animateScrollToItem(ticket.messages.size)
                }
                // weight(1f) gives the list the space left after the top bar and the bottom bar,
                // which keeps the bottom bar pinned under it.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    state = listState,
                ) {
                    // The header comes before the messages, so the last message sits at index
                    // messages.size. The scroll above relies on that.
                    // The list item only hosts the card, and the card builds its own content.
                    item(key = "header") { TicketHeaderCard(ticket) }
                    items(ticket.messages, key = { it.id }) { TicketMessageBubble(it) }
                }
                // The bottom bar is passed the whole state because it needs the reply text, the
                // in-flight flags and actionError together.
                TicketBottomBar(state, closed, onEvent)
            }
        }
    }

    // The dialog is drawn outside the column in its own window. Confirming clears the flag before
    // sending CloseTicket, so the dialog disappears at once and state.closing then drives the
    // top-bar label.
    if (showClose) {
        AlertDialog(
            onDismissRequest = { showClose = false },
            title = { Text("关闭工单", fontWeight = FontWeight.SemiBold) },
            text = { Text("关闭后将不能再继续回复，如有新问题请新建工单。确定关闭？") },
            confirmButton = {
                TextButton(onClick = {
                    showClose = false
                    onEvent(TicketDetailEvent.CloseTicket)
                }) { Text("关闭工单") }
            },
            dismissButton = { TextButton(onClick = { showClose = false }) { Text("取消") } },
        )
    }
}

/**
 * An action error is shown above either the closed notice or the reply row. A closed ticket
 * replaces the input entirely, so no reply can be typed or sent.
 */
@Composable
fun TicketBottomBar(
    state: TicketDetailUiState,
    closed: Boolean,
    onEvent: (TicketDetailEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EmbarkWhite)
            .imePadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        state.actionError?.let { ErrorBanner(it) }
        if (closed) {
            Text(
                text = "工单已关闭，如有新问题请新建工单。",
                color = EmbarkGray,
                fontSize = 13.sp,
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This is a controlled field: edits are only sent as ReplyChanged, and the text
                // changes only when the handler updates state.reply. heightIn lets it grow from
                // 48dp up to 140dp as lines are added.
                OutlinedTextField(
                    value = state.reply,
                    onValueChange = { onEvent(TicketDetailEvent.ReplyChanged(it)) },
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 48.dp, max = 140.dp),
                    enabled = !state.sending && !state.closing,
                    placeholder = { Text("输入回复…", fontSize = 14.sp) },
                )
                // Sending needs a non-blank reply and no send or close in flight. A reply of only
                // spaces keeps the button disabled.
                Button(
                    onClick = { onEvent(TicketDetailEvent.SendReply) },
                    enabled = state.reply.isNotBlank() && !state.sending && !state.closing,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = EmbarkBlack, contentColor = EmbarkWhite),
                    contentPadding = ButtonDefaults.ContentPadding,
                ) {
                    // The 18dp spinner replaces the label while sending, so the button keeps about
                    // the same size.
                    if (state.sending) {
                        CircularProgressIndicator(
                            strokeWidth = 2.dp,
                            color = EmbarkWhite,
                            modifier = Modifier.height(18.dp).width(18.dp),
                        )
                    } else Text("发送", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

@Composable
fun TicketMessageBubble(message: TicketMessage) {
    // fromUser decides the side, the bubble color, the text color and the author label: user
    // messages go right on teal, staff messages go left on white.
    val align = if (message.fromUser) Alignment.End else Alignment.Start
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = align, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The time suffix is added only when createdAtEpochMs is positive, so a message with a 0
        // timestamp shows just the author.
        Text(
            text = (if (message.fromUser) "我" else "客服") +
                (if (message.createdAtEpochMs > 0) " · ${formatTicketTime(message.createdAtEpochMs)}" else ""),
            color = EmbarkGray,
            fontSize = 12.sp,
        )
        // widthIn caps a bubble at 280dp, so long text wraps instead of spanning the row.
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(if (message.fromUser) EmbarkTeal else EmbarkWhite, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            val textColor = if (message.fromUser) EmbarkWhite else EmbarkBlack
            // isImage alone picks the renderer; content is otherwise shown as plain text.
            if (message.isImage) TicketImage(message.content, textColor)
            else Text(message.content, color = textColor)
        }
    }
}

/** 工单图片：data:image 开头的 base64 内容解码展示；其它格式降级为占位提示。 */
@Composable
fun TicketImage(content: String, textColor: Color) {
    // Keying remember on content decodes each distinct string once rather than on every
    // recomposition. A string that does not start with data:image gives null right away without
    // any decoding.
    val bitmap = remember(content) {
        if (!content.startsWith("data:image", ignoreCase = true)) return@remember null
        runCatching {
            // A string with no base64, marker yields an empty string here, which also ends with
            // null.
            val b64 = content.substringAfter("base64,", "").ifEmpty { return@runCatching null }
            // runCatching turns malformed base64, which makes Base64.decode throw, into null.
            // Bytes that are not an image make decodeByteArray return null, which ends on the same
            // text fallback.
            val bytes = Base64.decode(b64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }.getOrNull()
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.widthIn(max = 256.dp),
            contentScale = ContentScale.Fit,
        )
    } else {
        // The fallback uses the bubble's text color, so it stays readable on both the teal and the
        // white background.
        Text("[图片] 请在网页端查看", color = textColor)
    }
}

/**
 * Unlike the list row, the header shows the full title with no line limit and the description with
 * its newlines kept. It shows the submission time, not the update time.
 */
@Composable
fun TicketHeaderCard(ticket: SupportTicket) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = EmbarkWhite),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(ticket.title, color = EmbarkBlack, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                TicketStatusTag(ticket.status)
            }
            if (ticket.createdAtEpochMs > 0) {
                Text("提交于 ${formatTicketTime(ticket.createdAtEpochMs)}", color = EmbarkGray, fontSize = 12.sp)
            }
            if (ticket.description.isNotBlank()) {
                Text(ticket.description, color = EmbarkBlack, fontSize = 13.sp)
            }
        }
    }
}

/** 横向占满、带 24dp 内边距的居中容器。 */
@Composable
fun CenteredBox(
    modifier: Modifier = Modifier.fillMaxSize(),
    content: @Composable () -> Unit,
) {
    // Callers that pass weight(1f) replace the default fillMaxSize, and fillMaxWidth is still
    // added so the box always spans the full width. The padding comes after it, so it insets the
    // content rather than the box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * A new formatter is built on each call with the default locale and the device time zone. The
 * pattern gives year-month-day with a 24-hour hour:minute.
 */
fun formatTicketTime(epochMs: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(epochMs))
