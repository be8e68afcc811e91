package com.soldavio.embark.ui.screen.auth.register_email;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Row content lambda that draws one fixed text. The row scope is cast but never read.
 */
public final class ComposableSingletons$RegisterEmailScreenKt$lambda_4$1 implements Function3 {
    public static final ComposableSingletons$RegisterEmailScreenKt$lambda_4$1 INSTANCE = new ComposableSingletons$RegisterEmailScreenKt$lambda_4$1();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScopeInstance rowScope = (RowScopeInstance) obj;
        ComposerImpl composerImpl = (ComposerImpl) obj2;
        int intValue = ((Number) obj3).intValue();
        // Mask 17 tests bits 0 and 4. Only the value 16 with a skipping composer skips the text.
        if ((intValue & 17) == 16 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g("已经有账户了？请登录", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
