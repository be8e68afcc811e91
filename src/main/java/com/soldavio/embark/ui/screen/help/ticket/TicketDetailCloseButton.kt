package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import com.soldavio.embark.EmbarkAppKtMainTabs3ExternalSyntheticLambda1
import com.soldavio.embark.account.model.SupportTicket

/** Close-ticket action shown while the ticket exists and is still open. */
class TicketDetailCloseButton(
    @JvmField val ticket: SupportTicket?,
    @JvmField val closed: Boolean,
    @JvmField val state: TicketDetailUiState,
    @JvmField val confirmClose: MutableState<*>?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (ticket != null && !closed) {
            composer.startReplaceGroup(-1074486106)
            var remembered = composer.rememberedValue()
            // The click handler is built only when the slot is empty and never rebuilt, so it
            // keeps the first confirmClose it captured.
            if (remembered === `Composer$Companion`.Empty) {
                remembered = EmbarkAppKtMainTabs3ExternalSyntheticLambda1(confirmClose, 3)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<*>
            composer.end(false)
            val state = this.state
            // Disabled while a close or a send is in progress, so it cannot be tapped during
            // either.
            CardKt.TextButton(onClick, null, !state.closing && !state.sending, null, null, null,
                    ThreadMap_jvmKt.rememberComposableLambda(1946745839,
                    TicketBottomBarButtonLabel(state, 1), composer), composer, 805306374, 506)
        }
        return Unit
    }
}
