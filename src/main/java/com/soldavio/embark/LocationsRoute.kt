/*
 * Renders the locations destination. It keeps screen-local state in remember, runs the node
 * refresh on first show and on each retry, filters the shared location list by the query, and
 * passes events to a kind 1 LifecycleEffectAndLocationsEvents. The shared holders come from the
 * constructor. A Retry event increments reloadTick, which restarts the loading effect.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.locations.LocationsScreen
import com.soldavio.embark.ui.screen.locations.LocationsUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the locations destination from app-wide state holders passed in once; each call builds
 * the screen state and event handler from them.
 */
internal class LocationsRoute(
    private val snackbar: SnackbarHostState,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val selectedLocation: MutableState<LocationItem>,
    private val clashRunning: MutableState<Boolean>,
    private val pendingMainTab: MutableState<EmbarkTab>,
    private val sessionTick: MutableIntState,
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val scope: CoroutineScope,
) {
    /**
     * animatedScope and entry are not read.
     */
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Held only while this destination is composed, so the query is lost when the destination
        // leaves composition.
        val query = remember { mutableStateOf("") }
        // Starts as true, so the screen shows its spinner before the loading effect has run.
        val loading = remember { mutableStateOf(true) }
        // Null means no error to show.
        val errorMessage = remember { mutableStateOf<String?>(null) }
        val needsSubscription = remember { mutableStateOf(false) }
        // Changing this value restarts the loading effect below
        val reloadTick = remember { mutableIntStateOf(0) }
        // Runs on first composition and again on each change of reloadTick; Compose cancels the
        // running load before starting the new one.
        LaunchedEffect(reloadTick.intValue) {
            // Receives both the local flags and the shared node, location, selection and session
            // holders to update.
            refreshNodesOnStart(account, errorMessage, needsSubscription, availableNodes, availableLocations, selectedLocation, loading, sessionTick)
        }

        // Matches the query against the title or the subtitle, ignoring case
        val filtered = remember(query.value, availableLocations.value) {
            // Example: query "jp" keeps an item whose subtitle is "JP" even when its title has no
            // match.
            val q = query.value
            // A blank query, including one of only spaces, shows the full list; a null subtitle
            // never counts as a match.
            if (q.isBlank()) availableLocations.value else availableLocations.value.filter { it.title.contains(q, ignoreCase = true) || (it.subtitle?.contains(q, ignoreCase = true) == true) }
        }
        // The arguments are positional: query, filtered list, loading, error, and subscription
        // need.
        val uiState = LocationsUiState(
            query.value,
            filtered,
            loading.value,
            errorMessage.value,
            needsSubscription.value,
        )
        // Keyed only on account, scope and navController; the state holders it captures are
        // remembered or fixed for this instance, so they stay the same across recompositions.
        val onEvent: (com.soldavio.embark.ui.screen.locations.LocationsEvent) -> Unit = remember(account, scope, navController) {
            { event -> LifecycleEffectAndLocationsEvents(scope, navController, query, availableLocations, account, selectedLocation, availableNodes, snackbar, clashRunning, reloadTick, pendingMainTab).invoke(event) }
        }
        // Reading the state values above makes this composable recompose when any of them changes.
        LocationsScreen(state = uiState, onEvent = onEvent)
    }
}
