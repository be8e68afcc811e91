package com.soldavio.embark;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$EmbarkAppKt {
    /**
     * A single shared composable. The integer is its group key, and changing it makes the runtime
     * treat it as a different group.
     */
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1365546387, ComposableSingletons$EmbarkAppKt$lambda_1$1.INSTANCE, false);
}
