package com.soldavio.embark.ui.component;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$BannersKt {
    /**
     * Wraps the renew-label variant once, so every caller shares one instance.
     */
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-811409656, ComposableSingletons$BannersKt$lambda_1$1.INSTANCE, false);
}
