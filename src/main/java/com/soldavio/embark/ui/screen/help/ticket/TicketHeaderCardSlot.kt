package com.soldavio.embark.ui.screen.help.ticket

import androidx.camera.core.`ImageAnalysis$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.ui.theme.ColorKt

/**
 * Class id 0 is the header card content (title row with status tag, submit time, description);
 * any other id is the list item that shows the header card.
 */
class TicketHeaderCardSlot(
    @JvmField val ticket: SupportTicket,
    @JvmField val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Dispatch is on classId: 0 builds the card body, and any other id only delegates to
        // TicketHeaderCard.
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    // The column is padded by 16 on every side and spaces its children 8 apart.
                    val modifier = SpacerKt.padding_3ABfNKs(companion, 16f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(8f),
                            `Alignment$Companion`.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val columnModifier = Actual_jvmKt.materializeModifier(composer, modifier)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // The node is created on the first insertion and reused on later compositions.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    // The measure policy, locals, key hash and modifier are applied in that order
                    // to the node just started.
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ImageAnalysis$$ExternalSyntheticLambda1`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    AnchoredGroupPath.set_impl(composer, columnModifier, setModifier)
                    val vertical = `Alignment$Companion`.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(12f), vertical,
                            composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    // The row takes the bare companion modifier, so it adds no padding beyond the
                    // column's own.
                    val rowModifier = Actual_jvmKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `ImageAnalysis$$ExternalSyntheticLambda1`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)
                    val rowScope = RowScopeInstance.INSTANCE
                    val ticket = this.ticket
                    val title = ticket.title
                    val weight = FontWeight.Bold
                    val black = ColorKt.EmbarkBlack
                    // The weight lets the title take only the width left after the status tag, so
                    // the tag keeps its size.
                    TextKt.Text__4IGK_g(title,
                            `ImageAnalysis$$ExternalSyntheticLambda1`.`weight$default`(rowScope, companion), black, 0L,
                            weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 196992, 0, 131032)
                    TicketScreensKt.TicketStatusTag(ticket.status, composer, 0)
                    // Closes the row node; the column stays open for the time and description.
                    composer.end(true)
                    // The replace group keeps the group structure stable whether or not the time
                    // is shown.
                    composer.startReplaceGroup(-466968834)
                    val createdAtEpochMs = ticket.createdAtEpochMs
                    // Zero or negative timestamps are treated as unset and show no submit time.
                    if (createdAtEpochMs > 0L) {
                        TextKt.Text__4IGK_g("提交于 " + TicketScreensKt.formatTicketTime(createdAtEpochMs), null,
                                ColorKt.EmbarkGray, TextUnitKt.getSp(12), null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3456, 0, 131058)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-466960895)
                    // A blank or whitespace-only description is omitted.
                    if (!ticket.description.isBlank()) {
                        TextKt.Text__4IGK_g(ticket.description, null, black, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 384, 0, 131066)
                    }
                    composer.end(false)
                    // Closes the column node opened at the start.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The list item only hosts the card, and the card builds its own content.
                    TicketScreensKt.TicketHeaderCard(ticket, composer, 0)
                }
                return Unit
            }
        }
    }
}
