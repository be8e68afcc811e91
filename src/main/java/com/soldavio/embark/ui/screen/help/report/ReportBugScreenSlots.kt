/*
 * Holds the bug report screen's fixed text pieces as composable lambdas: the tickets button label,
 * the help card body, and the title and description labels and placeholders. Each receiver matches
 * where its lambda goes, RowScope for button content and ColumnScope for the card. @JvmField
 * exposes each one to Java as a plain static field rather than through a getter.
 */
package com.soldavio.embark.ui.screen.help.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkGray

/**
 * Each lambda is a single instance held in this object, so every caller shares one allocation
 * instead of building a new lambda on each use.
 */
object ReportBugScreenSlots {
    @JvmField
    val ticketsLabel: @Composable RowScope.() -> Unit = {
        Text("我的工单", color = EmbarkBlack)
    }

    /**
     * This content adds its own 20dp inner padding and 8dp spacing, so the hosting card needs
     * none.
     */
    @JvmField
    val helpCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The help text below points to 我的工单, the same text ticketsLabel shows. Changing one
            // wording means changing the other.
            Text("遇到问题？", fontWeight = FontWeight.Bold)
            Text(
                "请尽量描述问题发生时间、所选节点和复现步骤。客服回复后可在右上角「我的工单」中查看。",
                color = EmbarkGray,
            )
        }
    }

    @JvmField
    val titleLabel: @Composable () -> Unit = {
        Text("问题标题")
    }

    /**
     * Example text for the title field, which a Material text field shows only while the value is
     * empty.
     */
    @JvmField
    val titlePlaceholder: @Composable () -> Unit = {
        Text("例如：连接日本节点后无法上网")
    }

    @JvmField
    val descriptionLabel: @Composable () -> Unit = {
        Text("详细描述")
    }

    @JvmField
    val descriptionPlaceholder: @Composable () -> Unit = {
        Text("请描述问题现象、复现步骤、预期结果及实际结果。")
    }
}
