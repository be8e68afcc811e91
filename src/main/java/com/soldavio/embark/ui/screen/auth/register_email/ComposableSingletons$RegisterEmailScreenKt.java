package com.soldavio.embark.ui.screen.auth.register_email;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds each lambda once. The integer keys identify the composable groups, so they must stay
 * distinct from each other.
 */
public abstract class ComposableSingletons$RegisterEmailScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1358623769, ComposableSingletons$RegisterEmailScreenKt$lambda_1$1.INSTANCE, false);
    /**
     * lambda_2 and lambda_3 reuse the shared class with ids 1 and 2.
     */
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-35864688, ComposableSingletons$RegisterEmailScreenKt$lambda_1$1.INSTANCE$1, false);
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(214236591, ComposableSingletons$RegisterEmailScreenKt$lambda_1$1.INSTANCE$2, false);
    public static final ComposableLambdaImpl lambda_4 = new ComposableLambdaImpl(-1644054301, ComposableSingletons$RegisterEmailScreenKt$lambda_4$1.INSTANCE, false);
}
