package com.soldavio.embark.ui.component;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block shared by both buttons. It re-runs the chosen composable with the captured
 * arguments.
 */
public final class EmbarkButtonKt$$ExternalSyntheticLambda0 implements Function2 {
    // 0 restarts the secondary button, anything else the primary one
    public final int variant;
    public final int changed;
    public final int defaults;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final String text;

    public EmbarkButtonKt$$ExternalSyntheticLambda0(String str, Function0 function0, Modifier modifier, boolean z, int changed, int defaults, int variant) {
        this.variant = variant;
        this.text = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Integer) obj2).getClass();
                // Setting bit 0 forces the restarted call to recompose instead of skipping. The
                // Integer argument is only null-checked, and its value is unused.
                EmbarkButtonKt.EmbarkSecondaryButton(this.text, this.onClick, this.modifier, this.enabled, composerImpl, AnchoredGroupPath.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                ((Integer) obj2).getClass();
                // Same force bit as above, applied to the primary button.
                EmbarkButtonKt.EmbarkPrimaryButton(this.text, this.onClick, this.modifier, this.enabled, composerImpl2, AnchoredGroupPath.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
