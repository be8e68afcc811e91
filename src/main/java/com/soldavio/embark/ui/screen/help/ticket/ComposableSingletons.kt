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
internal object ComposableSingletonsTicketScreensKt {

    /**
     * RowScope receivers fit row slots such as button content, and LazyItemScope fits lazy-list
     * items.
     */
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("新建", color = EmbarkBlack)
    }

    val lambda_2: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    val lambda_3: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    val lambda_4: @Composable () -> Unit = {
        Text("暂无工单", color = EmbarkGray)
    }

    /**
     * Same content as lambda_2, but kept as a separate instance.
     */
    val lambda_5: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    val lambda_6: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    /**
     * Full width with 8dp vertical padding, so the note spans the whole list row.
     */
    val lambda_7: @Composable LazyItemScope.() -> Unit = {
        Text(
            "客服暂未回复，处理后会显示在这里。",
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            color = EmbarkGray,
            fontSize = 13.sp,
        )
    }

    val lambda_8: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    val lambda_9: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    val lambda_10: @Composable () -> Unit = {
        Text("关闭工单")
    }

    val lambda_11: @Composable () -> Unit = {
        Text("关闭后将无法继续回复，确定问题已解决吗？")
    }

    val lambda_12: @Composable () -> Unit = {
        Text("补充说明或回复客服")
    }
}
