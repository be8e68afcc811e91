package com.soldavio.embark.ui.screen.locations;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$LocationsScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$LocationsScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$LocationsScreenKt$lambda_1$1();

    public final Object invoke(Object scope, Object composer, Object changed) {
        RowScopeInstance row = (RowScopeInstance) scope;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skips only when the masked flags equal 16 and the composer is skipping. For example,
        // changed 16 can skip, while 17 or 0 always re-emits the text.
        if ((((Number) changed).intValue() & 17) == 16 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g("重试", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
