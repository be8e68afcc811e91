package com.soldavio.embark.ui.component;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class serves both slots of a tab item, chosen by variant, and captures only the tab.
 */
public final class BottomNavBarKt$BottomNavBar$1$1$2 implements Function2 {
    // 0 renders the tab icon, anything else the tab label
    public final int variant;
    public final EmbarkTab $tab;

    public BottomNavBarKt$BottomNavBar$1$1$2(EmbarkTab embarkTab, int variant) {
        this.variant = variant;
        this.$tab = embarkTab;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        switch (this.variant) {
            case 0:
                // A value of 2 in the low bits means no change, so the previous icon is kept if
                // skipping is allowed.
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    EmbarkTab embarkTab = this.$tab;
                    // The tab label doubles as the icon's content description.
                    IconKt.Icon_ww6aTOc(embarkTab.icon, embarkTab.label, null, 0L, composerImpl, 0, 12);
                }
                break;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    EmbarkTab embarkTab2 = this.$tab;
                    TextKt.Text__4IGK_g(embarkTab2.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
