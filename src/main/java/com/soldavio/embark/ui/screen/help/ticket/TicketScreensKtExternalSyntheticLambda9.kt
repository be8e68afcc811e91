package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

/** Recomposition restart lambda for the centered box; [changed] is not used on restart. */
class TicketScreensKtExternalSyntheticLambda9(
    @JvmField val modifier: Modifier?,
    @JvmField val content: ComposableLambdaImpl?,
    changed: Int,
    @JvmField val defaults: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        // The flags are rebuilt from the fixed value 49, but defaults is passed through so the
        // same parameters fall back on restart.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
        val content = this.content
        val defaults = this.defaults
        TicketScreensKt.CenteredBox(modifier, content, composer, updateChangedFlags, defaults)
        return Unit
    }
}
