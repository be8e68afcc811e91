package com.soldavio.embark.ui.screen.member.checkout;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import com.google.android.gms.internal.mlkit_vision_common.zzjq;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MemberCheckoutScreenKt$$ExternalSyntheticLambda7 implements Function2 {
    public final String $label;
    public final String $value;
    public final boolean $emphasize;
    public final int $$changed;
    public final int $$default;

    /**
     * Holds the call's arguments so the same call can be replayed later. $$default is passed
     * through unchanged.
     */
    public MemberCheckoutScreenKt$$ExternalSyntheticLambda7(String $label, String $value, boolean $emphasize, int $$changed, int $$default) {
        this.$label = $label;
        this.$value = $value;
        this.$emphasize = $emphasize;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    // Recomposes QuoteLine with the captured arguments
    public final Object invoke(Object composer, Object changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        // Bit 0 is always set before the flags are passed on. For example, $$changed 6 becomes 7,
        // and 7 stays 7.
        int changedFlags = AnchoredGroupPath.updateChangedFlags(this.$$changed | 1);
        String str = this.$label;
        String str2 = this.$value;
        zzjq.QuoteLine(str, str2, this.$emphasize, $composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
