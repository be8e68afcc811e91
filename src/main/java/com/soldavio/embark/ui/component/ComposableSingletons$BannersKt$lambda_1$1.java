package com.soldavio.embark.ui.component;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * INSTANCE draws the renew label and INSTANCE$1 draws nothing. Both are shared singletons.
 */
public final class ComposableSingletons$BannersKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$BannersKt$lambda_1$1 INSTANCE = new ComposableSingletons$BannersKt$lambda_1$1(0);
    public static final ComposableSingletons$BannersKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$BannersKt$lambda_1$1(1);
    // 0 renders the renew label, anything else renders nothing
    public final int variant;

    public ComposableSingletons$BannersKt$lambda_1$1(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                RowScopeInstance rowScope = (RowScopeInstance) obj;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                // Mask 17 with value 16 means nothing changed, so the existing text is kept if
                // skipping is allowed.
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("续费", null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, 6, 3456, 118782);
                }
                break;
            default:
                RowScopeInstance rowScope2 = (RowScopeInstance) obj;
                ComposerImpl composerImpl2 = (ComposerImpl) obj2;
                // Empty content: it either skips or emits nothing.
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
