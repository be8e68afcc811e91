package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import com.soldavio.embark.ui.screen.help.HelpScreenKtExternalSyntheticLambda0
import com.soldavio.embark.ui.screen.help.report.ComposableSingletonsReportBugScreenKt

/** Top bar text buttons: class id 0 for the ticket list, any other id for the bug report screen. */
class TicketListScreenButton(
    @JvmField val onEvent: Function1<*, *>?,
    @JvmField val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Dispatch is on classId: 0 uses the ticket list label and any other id the bug report
        // label.
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1958126850)
                    val onEvent = this.onEvent
                    // The handler is rebuilt whenever onEvent changes, so clicks never reach a
                    // stale callback.
                    val changed = composer.changed(onEvent)
                    var remembered = composer.rememberedValue()
                    // It is also built on the first composition, when the slot is still empty.
                    if (changed || remembered === `Composer$Companion`.Empty) {
                        remembered = HelpScreenKtExternalSyntheticLambda0(onEvent, 28)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.end(false)
                    CardKt.TextButton(onClick, null, false, null, null, null,
                            ComposableSingletonsTicketScreensKt.lambda_1, composer, 805306368, 510)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same pattern as the ticket list branch; only the handler id and the label
                    // differ.
                    composer.startReplaceGroup(-821203631)
                    val onEvent = this.onEvent
                    val changed = composer.changed(onEvent)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === `Composer$Companion`.Empty) {
                        remembered = HelpScreenKtExternalSyntheticLambda0(onEvent, 23)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.end(false)
                    CardKt.TextButton(onClick, null, false, null, null, null,
                            ComposableSingletonsReportBugScreenKt.lambda_1, composer, 805306368, 510)
                }
                return Unit
            }
        }
    }
}
