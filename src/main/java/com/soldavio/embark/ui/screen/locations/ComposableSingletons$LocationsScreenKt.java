package com.soldavio.embark.ui.screen.locations;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$LocationsScreenKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$LocationsScreenKt$lambda_1$1 composableSingletons$LocationsScreenKt$lambda_1$1 = ComposableSingletons$LocationsScreenKt$lambda_1$1.INSTANCE;
        // Built once at class initialisation from the shared INSTANCE, so every use sees the same
        // lambda object.
        lambda_1 = new ComposableLambdaImpl(-1689282068, composableSingletons$LocationsScreenKt$lambda_1$1, false);
    }
}
