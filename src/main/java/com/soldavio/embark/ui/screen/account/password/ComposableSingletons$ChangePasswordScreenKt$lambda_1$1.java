package com.soldavio.embark.ui.screen.account.password;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Label content for the two change-password fields. The runtime passes the composer and its change
 * flags to invoke.
 */
public final class ComposableSingletons$ChangePasswordScreenKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$ChangePasswordScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$ChangePasswordScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$ChangePasswordScreenKt$lambda_1$1 INSTANCE2 = new ComposableSingletons$ChangePasswordScreenKt$lambda_1$1(1);
    // 0 renders the new-password label, any other value the confirmation label
    public final int classId;

    public ComposableSingletons$ChangePasswordScreenKt$lambda_1$1(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipping is allowed only when (flags & 3) == 2. Any other value means the label must be
        // emitted.
        int intValue = ((Number) obj2).intValue();
        switch (this.classId) {
            case 0:
                if ((intValue & 3) == 2) {
                    // These casts assume the runtime passes a ComposerImpl. Any other Composer
                    // fails with ClassCastException.
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // The label only states the 8-character minimum. Nothing in this class
                        // enforces it.
                        TextKt.Text__4IGK_g("新密码（至少 8 位）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
                // The flags rule out skipping here, so the label is always emitted.
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                TextKt.Text__4IGK_g("新密码（至少 8 位）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 6, 0, 131070);
                return Unit.INSTANCE;
            default:
                // This has the same skip rule as case 0. Every classId other than 0 lands here.
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("确认新密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
                ComposerImpl composerImpl4 = (ComposerImpl) composer;
                TextKt.Text__4IGK_g("确认新密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 6, 0, 131070);
                return Unit.INSTANCE;
        }
    }
}
