package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import com.soldavio.embark.ui.theme.ColorKt

/** Button labels: class id 0 is the send button, any other id the close-ticket button. */
class TicketBottomBarButtonLabel(
    @JvmField val state: TicketDetailUiState,
    @JvmField val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                // Skips only when the flags report no change and the composer allows skipping;
                // otherwise the label is redrawn.
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The label is read from state.sending on each composition, so it switches
                    // back once sending ends.
                    TextKt.Text__4IGK_g(if (state.sending) "发送中" else "发送", null, 0L, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The in-progress text follows closing, not sending, although the button is
                    // disabled during both.
                    TextKt.Text__4IGK_g(if (state.closing) "关闭中…" else "关闭工单",
                            null, ColorKt.EmbarkBlack, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                            131066)
                }
                return Unit
            }
        }
    }
}
