package com.soldavio.embark.ui.screen.account.password;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$ChangePasswordScreenKt {
    /**
     * Both wrappers share one lambda class and are told apart only by INSTANCE versus INSTANCE2.
     */
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(2098842057, ComposableSingletons$ChangePasswordScreenKt$lambda_1$1.INSTANCE, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-873366158, ComposableSingletons$ChangePasswordScreenKt$lambda_1$1.INSTANCE2, false);
}
