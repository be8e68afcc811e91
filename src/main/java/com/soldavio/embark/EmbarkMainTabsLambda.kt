package com.soldavio.embark

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.screen.home.HomeUiState

/** Recomposes [MainTabs] with the captured arguments. */
class EmbarkMainTabsLambda(
    private val loggedIn: Boolean,
    private val state: HomeUiState,
    private val name: String,
    private val tab: com.soldavio.embark.ui.component.EmbarkTab,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onAction9: () -> Unit,
    private val onAction10: () -> Unit,
    private val onAction11: () -> Unit,
    private val onAction12: () -> Unit,
    private val onAction13: () -> Unit,
    private val content: ComposableLambdaImpl
) : Function2<Composer, Int, Unit> {
    /**
     * Each call re-runs MainTabs with the values captured at construction, so argument order here
     * must match MainTabs' parameters. The incoming changed mask is ignored and a fixed mask is
     * passed through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        MainTabs(loggedIn, state, name, tab, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7, onAction8, onAction9, onAction10, onAction11, onAction12, onAction13, content,
            composer, updateChangedFlags(24577))
    }
}
