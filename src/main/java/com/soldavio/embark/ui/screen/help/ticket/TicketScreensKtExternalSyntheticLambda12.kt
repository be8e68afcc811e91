package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.google.android.gms.internal.mlkit_vision_common.zzjs
import com.soldavio.embark.ui.screen.member.plans.MemberPlansUiState

/**
 * Recomposition restart lambda shared by the ticket bottom bar (class id 0)
 * and the member plans screen (any other class id).
 */
class TicketScreensKtExternalSyntheticLambda12(
    @JvmField val ticket: Any?,
    @JvmField val sendError: Boolean,
    @JvmField val onEvent: Function1<*, *>?,
    @JvmField val changed: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val classId = this.classId
        val composer = composerArg as ComposerImpl
        // Dispatch is on classId alone, so a mismatched id makes the cast of ticket throw
        // ClassCastException.
        when (classId) {
            0 -> {
                // The captured flags get their low bit set before being adapted for the restarted
                // call.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val sendError = this.sendError
                val onEvent = this.onEvent
                TicketScreensKt.TicketBottomBar(ticket as TicketDetailUiState, sendError, onEvent, composer, updateChangedFlags)
                return Unit
            }
            else -> {
                // Same argument flow as the ticket branch; only the cast target and callee differ.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val sendError = this.sendError
                val onEvent = this.onEvent
                zzjs.MemberPlansScreen(ticket as MemberPlansUiState, sendError, onEvent, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
