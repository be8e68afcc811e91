/*
 * Collects fixed pieces of the ticket list and ticket detail screens as shared composable lambdas:
 * labels, spinners, the empty and no-reply notes, and the close-ticket dialog texts. internal
 * limits them to this module, and lambdas without a receiver fit any general slot.
 */
package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkGray

/**
 * Each lambda is a val of this object, so it is built once and the same instance is reused on
 * every recomposition.
 */
internal object TicketScreenSlots {

    /**
     * RowScope receivers fit row slots such as button content, and LazyItemScope fits lazy-list
     * items.
     */
    val newTicketLabel: @Composable RowScope.() -> Unit = {
        Text("新建", color = EmbarkBlack)
    }

    /**
     * A bare indeterminate spinner; the hosting slot decides where it sits.
     */
    val loadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    val retryLabel: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    /**
     * Plain grey text with no padding; the caller positions it.
     */
    val emptyListText: @Composable () -> Unit = {
        Text("暂无工单", color = EmbarkGray)
    }

    /**
     * Same content as loadingIndicator, but kept as a separate instance.
     */
    val detailLoadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    val detailRetryLabel: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    /**
     * Full width with 8dp vertical padding, so the note spans the whole list row.
     */
    val noReplyNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            "客服暂未回复，处理后会显示在这里。",
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            color = EmbarkGray,
            fontSize = 13.sp,
        )
    }

    val closeLabel: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    val closeDialogTitle: @Composable () -> Unit = {
        Text("关闭工单")
    }

    /**
     * Warns that a closed ticket can take no further replies and asks whether the problem is
     * solved.
     */
    val closeDialogText: @Composable () -> Unit = {
        Text("关闭后将无法继续回复，确定问题已解决吗？")
    }

    val replyPlaceholder: @Composable () -> Unit = {
        Text("补充说明或回复客服")
    }
}
