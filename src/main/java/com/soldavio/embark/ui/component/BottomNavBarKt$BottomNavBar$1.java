package com.soldavio.embark.ui.component;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;

import com.github.kr328.clash.design.ProxyDesign$$ExternalSyntheticLambda6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BottomNavBarKt$BottomNavBar$1 implements Function3 {
    public final EmbarkTab $selected;
    public final Function1 $onSelect;

    public BottomNavBarKt$BottomNavBar$1(EmbarkTab embarkTab, Function1 function1) {
        this.$selected = embarkTab;
        this.$onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScopeInstance rowScope = (RowScopeInstance) obj;
        ComposerImpl composerImpl = (ComposerImpl) obj2;
        int dirty = ((Number) obj3).intValue();
        // If the caller gave no change info for rowScope, it is compared here.
        if ((dirty & 6) == 0) {
            dirty |= composerImpl.changed(rowScope) ? 4 : 2;
        }
        if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Emits one item per tab in declared order. Selection is an identity comparison with
            // $selected.
            for (EmbarkTab embarkTab : (Iterable<EmbarkTab>) EmbarkTab.$ENTRIES) {
                boolean z = embarkTab == this.$selected;
                // The group gives each iteration its own remembered click-handler slot.
                composerImpl.startReplaceGroup(-60215606);
                Function1 function1 = this.$onSelect;
                boolean changed = composerImpl.changed(function1) | composerImpl.changed(embarkTab);
                Object rememberedValue = composerImpl.rememberedValue();
                // The click lambda is rebuilt only on first composition or when onSelect or the
                // tab changed, so items keep a stable handler across recompositions.
                if (changed || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new ProxyDesign$$ExternalSyntheticLambda6(function1, 2, embarkTab);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                Function0 onClick = (Function0) rememberedValue;
                composerImpl.end(false);
                // The icon slot uses variant 0 and the label slot variant 1. Only rowScope's
                // change bits are passed through.
                NavigationBarKt.NavigationBarItem(rowScope, z, onClick, ThreadMap_jvmKt.rememberComposableLambda(-586477432, new BottomNavBarKt$BottomNavBar$1$1$2(embarkTab, 0), composerImpl), null, false, ThreadMap_jvmKt.rememberComposableLambda(565017739, new BottomNavBarKt$BottomNavBar$1$1$2(embarkTab, 1), composerImpl), false, null, composerImpl, (dirty & 14) | 0x180c00);
            }
        }
        return Unit.INSTANCE;
    }
}
