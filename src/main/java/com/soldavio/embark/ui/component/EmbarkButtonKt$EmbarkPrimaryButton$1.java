package com.soldavio.embark.ui.component;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Button content. Both variants render the captured text with default styling.
 */
public final class EmbarkButtonKt$EmbarkPrimaryButton$1 implements Function3 {
    // 0 is the primary button's content, anything else the secondary one's
    public final int variant;
    public final String $text;

    public EmbarkButtonKt$EmbarkPrimaryButton$1(int variant, String str) {
        this.variant = variant;
        this.$text = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                RowScopeInstance rowScope = (RowScopeInstance) obj;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                // Skips when the flags report no change and the composer allows it.
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g(this.$text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070);
                }
                break;
            default:
                RowScopeInstance rowScope2 = (RowScopeInstance) obj;
                ComposerImpl composerImpl2 = (ComposerImpl) obj2;
                // Same skip rule for the secondary button's content.
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g(this.$text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 0, 131070);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
