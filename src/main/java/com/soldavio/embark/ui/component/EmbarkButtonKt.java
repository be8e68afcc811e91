package com.soldavio.embark.ui.component;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;

import com.soldavio.embark.ui.theme.ColorKt;

import kotlin.jvm.functions.Function0;

public abstract class EmbarkButtonKt {
    /**
     * Full-width, 52-high black button. In defaults, bit 4 marks modifier as omitted and bit 8
     * marks enabled as omitted, in which case enabled becomes true.
     */
    public static final void EmbarkPrimaryButton(String text, Function0 onClick, Modifier modifier, boolean enabled,
            ComposerImpl composerImpl, int changed, int defaults) {
        composerImpl.startRestartGroup(163140696);
        int dirty;
        // Each parameter has a 3-bit slot in changed. A zero slot means the caller gave no info,
        // so the composer compares the value itself.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 32 : 16;
        }
        // Bit 4 of defaults: modifier omitted; bit 8: enabled omitted
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            // An omitted modifier is marked static (0x180) so it never blocks skipping.
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(enabled) ? 2048 : 1024;
        }
        // 0x493 keeps bit 0 (force) and the low bit of each slot. 1170 (0x492) means all four are
        // unchanged and no forced run, so skipping is allowed.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are resolved only when composing. currentModifier is captured below so
            // restarts reuse the resolved value.
            if (modifierDefault != 0) {
                currentModifier = Modifier$Companion.$$INSTANCE;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            Modifier buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(currentModifier, 1.0F), 52);
            PaddingValuesImpl contentPadding = ButtonDefaults.ContentPadding;
            ButtonColors colors = ButtonDefaults.buttonColors_ro_MJ88(ColorKt.EmbarkBlack, ColorKt.EmbarkWhite, composerImpl);
            ComposableLambdaImpl content = ThreadMap_jvmKt.rememberComposableLambda(1339740232,
                    new EmbarkButtonKt$EmbarkPrimaryButton$1(0, text), composerImpl);
            // Shifting by 3 moves onClick's bits to Button's slot 0 and enabled's bits to slot 2.
            // The modifier bits are dropped because buttonModifier is a new value.
            int shifted = dirty >> 3;
            CardKt.Button(onClick, buttonModifier, enabled, null, colors, null, null, null, content, composerImpl,
                    shifted & 0xe | 0x30000000 | shifted & 0x380, 488);
        }
        // The restart block captures the resolved modifier and the original flags so recomposition
        // repeats this call.
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new EmbarkButtonKt$$ExternalSyntheticLambda0(text, onClick, currentModifier, enabled, changed, defaults, 1);
        }
    }

    /**
     * Outlined variant with the same 52-high, full-width layout and a 1-unit black border.
     */
    public static final void EmbarkSecondaryButton(String text, Function0 onClick, Modifier modifier, boolean enabled,
            ComposerImpl composerImpl, int changed, int defaults) {
        composerImpl.startRestartGroup(1043205834);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        // The enabled slot is always marked static, so only text, onClick and modifier can force
        // recomposition.
        int allDirty = dirty | 0xc00;
        if ((allDirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier$Companion.$$INSTANCE;
            }
            Modifier buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(currentModifier, 1.0F), 52);
            long black = ColorKt.EmbarkBlack;
            // The border uses the same black as the content color.
            BorderStroke stroke = ImageKt.BorderStroke_cXLIe8U(1, black);
            ButtonColors colors = ButtonDefaults.outlinedButtonColors_ro_MJ88(black, composerImpl);
            ComposableLambdaImpl content = ThreadMap_jvmKt.rememberComposableLambda(-1599019204,
                    new EmbarkButtonKt$EmbarkPrimaryButton$1(1, text), composerImpl);
            int shifted = allDirty >> 3;
            CardKt.OutlinedButton(onClick, buttonModifier, true, null, colors, stroke, null, content, composerImpl,
                    shifted & 0xe | 0x30180000 | shifted & 0x380, 424);
            enabled = true;
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new EmbarkButtonKt$$ExternalSyntheticLambda0(text, onClick, currentModifier, enabled, changed, defaults, 0);
        }
    }
}
