package com.soldavio.embark.ui.screen.auth.register_email;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 serves three text labels. $r8$classId picks which string is drawn, so the three
 * INSTANCE fields must keep ids 0, 1 and 2.
 */
public final class ComposableSingletons$RegisterEmailScreenKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$RegisterEmailScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$RegisterEmailScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$RegisterEmailScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$RegisterEmailScreenKt$lambda_1$1(1);
    public static final ComposableSingletons$RegisterEmailScreenKt$lambda_1$1 INSTANCE$2 = new ComposableSingletons$RegisterEmailScreenKt$lambda_1$1(2);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$RegisterEmailScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl;
        Composer composer;
        int i;
        String str;
        // Any id other than 0 or 1 falls to the default branch and draws the third label.
        switch (this.$r8$classId) {
            case 0:
                composerImpl = (ComposerImpl) obj;
                // When the low two bits of the flags equal 2 and the composer is skipping, nothing
                // is emitted and the group is closed.
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                str = "电子邮件";
                composer = composerImpl;
                break;
            case 1:
                composerImpl = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                str = "密码（至少 8 位）";
                composer = composerImpl;
                break;
            default:
                composerImpl = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                str = "邀请码（选填）";
                composer = composerImpl;
                break;
        }
        // The mask 131070 is 0x1FFFE, with bits 1 to 16 set, so every argument after the text
        // takes its default.
        TextKt.Text__4IGK_g(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        return Unit.INSTANCE;
    }
}
