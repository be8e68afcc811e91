package com.soldavio.embark.ui.screen.auth.login;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Sign-up prompt button text. The RowScope receiver is cast but never read.
 */
public final class ComposableSingletons$LoginScreenKt$lambda_3$1 implements Function3 {
    public static final ComposableSingletons$LoginScreenKt$lambda_3$1 INSTANCE = new ComposableSingletons$LoginScreenKt$lambda_3$1();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScopeInstance textButton = (RowScopeInstance) obj;
        ComposerImpl composerImpl = (ComposerImpl) obj2;
        int i = ((Number) obj3).intValue();
        // Skip only when the flags show no forced recomposition and the composer allows skipping.
        // Otherwise the text is emitted.
        if ((i & 17) == 16) {
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        TextKt.Text__4IGK_g("还没有账户？注册", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
        return Unit.INSTANCE;
    }
}
