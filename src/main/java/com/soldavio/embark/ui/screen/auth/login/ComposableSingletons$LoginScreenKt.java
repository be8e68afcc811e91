package com.soldavio.embark.ui.screen.auth.login;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$LoginScreenKt {
    /**
     * lambda_1 and lambda_2 differ only in which classId instance they wrap. lambda_3 uses its own
     * class.
     */
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(1753677370, ComposableSingletons$LoginScreenKt$lambda_1$1.INSTANCE, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(1630031217, ComposableSingletons$LoginScreenKt$lambda_1$1.INSTANCE2, false);
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(2110902718, ComposableSingletons$LoginScreenKt$lambda_3$1.INSTANCE, false);
}
