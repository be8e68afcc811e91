package com.soldavio.embark.ui.screen.announcement;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$AnnouncementScreensKt {
    /**
     * A single static wrapper, so every caller reuses the same lambda instance.
     */
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-462476834, ComposableSingletons$AnnouncementScreensKt$lambda_1$1.INSTANCE, false);
}
