package com.soldavio.embark.ui.component;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$EmbarkTopBarKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;

    static {
        // lambda_1 reuses the banners' empty-content singleton. The other two wrap the search
        // field variants.
        ComposableSingletons$BannersKt$lambda_1$1 emptyContent = ComposableSingletons$BannersKt$lambda_1$1.INSTANCE$1;
        lambda_1 = new ComposableLambdaImpl(-1020003318, emptyContent, false);
        lambda_2 = new ComposableLambdaImpl(-985732819, SearchFieldKt$SearchField$1.INSTANCE, false);
        lambda_3 = new ComposableLambdaImpl(1573023062, SearchFieldKt$SearchField$1.INSTANCE$1, false);
    }
}
