package com.soldavio.embark;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Stateless row content, shared through a single INSTANCE so that recompositions reuse one lambda.
 */
public final class ComposableSingletons$EmbarkAppKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$EmbarkAppKt$lambda_1$1 INSTANCE = new ComposableSingletons$EmbarkAppKt$lambda_1$1();

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        RowScopeInstance rowScope = (RowScopeInstance) scope;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Bit 4 of the change flags marks inputs as unchanged, and bit 0 forces a rerun. For
        // example, 16 & 17 = 16 may skip, while 17 & 17 = 17 always redraws.
        if ((((Number) changed).intValue() & 17) == 16 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Mask 131070 is binary 1 1111 1111 1111 1110: every optional parameter except the
            // text takes its default.
            TextKt.Text__4IGK_g("\u77e5\u9053\u4e86", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
