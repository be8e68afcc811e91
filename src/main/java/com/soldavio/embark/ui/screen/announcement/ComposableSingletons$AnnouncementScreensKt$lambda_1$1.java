package com.soldavio.embark.ui.screen.announcement;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Retry button text. The RowScope receiver is cast but never read.
 */
public final class ComposableSingletons$AnnouncementScreensKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$AnnouncementScreensKt$lambda_1$1 INSTANCE = new ComposableSingletons$AnnouncementScreensKt$lambda_1$1();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScopeInstance textButton = (RowScopeInstance) obj;
        ComposerImpl composerImpl = (ComposerImpl) obj2;
        int i = ((Number) obj3).intValue();
        // Skip only when the flags show no forced recomposition and the composer allows skipping.
        // Otherwise fall through and emit the text.
        if ((i & 17) == 16) {
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        TextKt.Text__4IGK_g("重试", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
        return Unit.INSTANCE;
    }
}
