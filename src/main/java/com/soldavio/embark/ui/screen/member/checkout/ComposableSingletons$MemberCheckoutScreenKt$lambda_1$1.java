package com.soldavio.embark.ui.screen.member.checkout;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1 implements Function2 {
    /**
     * Two shared instances, one per body. The constructor argument decides which branch invoke
     * runs.
     */
    public static final ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1(1);
    // Selects which of the merged lambda bodies this instance runs
    public final int $r8$classId;

    public ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1(int classId) {
        this.$r8$classId = classId;
    }

    public final Object invoke(Object composer, Object changed) {
        // Id 0 runs the first body. Any other id, here only 1, falls to default and shows the
        // second text.
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl $composer = (ComposerImpl) composer;
                // (changed & 3) == 2 is the only skip case. For example, 2 or 6 skip when the
                // composer is skipping, and 3 never does.
                if ((((Number) changed).intValue() & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("优惠券", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl $composer2 = (ComposerImpl) composer;
                if ((((Number) changed).intValue() & 3) == 2 && $composer2.getSkipping()) {
                    $composer2.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("选填", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
