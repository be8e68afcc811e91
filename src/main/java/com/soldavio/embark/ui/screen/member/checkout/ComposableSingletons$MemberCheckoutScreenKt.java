package com.soldavio.embark.ui.screen.member.checkout;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$MemberCheckoutScreenKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;

    static {
        ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1 composableSingletons$MemberCheckoutScreenKt$lambda_1$1 = ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1.INSTANCE;
        lambda_1 = new ComposableLambdaImpl(666247305, composableSingletons$MemberCheckoutScreenKt$lambda_1$1, false);
        // lambda_2 must wrap INSTANCE$1 and lambda_1 must wrap INSTANCE. Swapping them swaps which
        // text each slot shows.
        ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1 composableSingletons$MemberCheckoutScreenKt$lambda_1$12 = ComposableSingletons$MemberCheckoutScreenKt$lambda_1$1.INSTANCE$1;
        lambda_2 = new ComposableLambdaImpl(-1749193368, composableSingletons$MemberCheckoutScreenKt$lambda_1$12, false);
    }
}
