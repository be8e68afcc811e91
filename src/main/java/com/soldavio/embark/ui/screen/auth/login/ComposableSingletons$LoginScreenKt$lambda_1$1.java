package com.soldavio.embark.ui.screen.auth.login;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Label content for the login fields. The runtime passes the composer and its change flags to
 * invoke.
 */
public final class ComposableSingletons$LoginScreenKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$LoginScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 INSTANCE2 = new ComposableSingletons$LoginScreenKt$lambda_1$1(1);
    // 0 renders the e-mail label, any other value the password label
    public final int classId;

    public ComposableSingletons$LoginScreenKt$lambda_1$1(int i) {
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
                        TextKt.Text__4IGK_g("电子邮件", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
                // The flags rule out skipping here, so the e-mail label is always emitted.
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                TextKt.Text__4IGK_g("电子邮件", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 6, 0, 131070);
                return Unit.INSTANCE;
            default:
                // This has the same skip rule as case 0. Every classId other than 0 renders the
                // password label.
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
                ComposerImpl composerImpl4 = (ComposerImpl) composer;
                TextKt.Text__4IGK_g("密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 6, 0, 131070);
                return Unit.INSTANCE;
        }
    }
}
