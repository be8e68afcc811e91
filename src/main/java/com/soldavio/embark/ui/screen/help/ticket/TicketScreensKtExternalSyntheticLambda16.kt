package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Recomposition restart lambda for the ticket image; [changed] is not used on restart. */
class TicketScreensKtExternalSyntheticLambda16(
    changed: Int,
    @JvmField val size: Long,
    @JvmField val image: String?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        // The captured changed value is ignored; the flags are built from the fixed value 1 on
        // every restart.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        TicketScreensKt.TicketImage_RPmYEkk(image, size, composer, updateChangedFlags)
        return Unit
    }
}
