package com.soldavio.embark.ui.component;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;

import kotlin.jvm.functions.Function1;

public abstract class BottomNavBarKt {
    public static final void BottomNavBar(EmbarkTab embarkTab, Function1 onSelect, ComposerImpl composerImpl, int changed) {
        composerImpl.startRestartGroup(862209554);
        // Two low bits track embarkTab and the next pair tracks onSelect. 4 or 32 mean the value
        // changed, and 2 or 16 mean it did not.
        int dirty = (composerImpl.changed(embarkTab) ? 4 : 2) | changed | (composerImpl.changedInstance(onSelect) ? 32 : 16);
        // Skips only when neither argument changed and the composer allows skipping.
        if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            NavigationBarKt.NavigationBar_HsRjFd4(null, 0L, 0L, 0.0f, null, ThreadMap_jvmKt.rememberComposableLambda(1156561611, new BottomNavBarKt$BottomNavBar$1(embarkTab, onSelect), composerImpl), composerImpl, 196608);
        }
        // The restart block captures the original flags and both arguments so the call can be
        // repeated.
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new BannersKt$$ExternalSyntheticLambda0(changed, 2, embarkTab, onSelect);
        }
    }
}
