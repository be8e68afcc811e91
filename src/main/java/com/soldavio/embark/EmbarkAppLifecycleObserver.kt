/*
 * Produces a lifecycle observer that ignores every event except resume, and on each resume runs
 * handlePendingPaymentAndSync in a new coroutine. It receives the shared UI state holders, the
 * navigation controller and the account facade, and passes them unchanged to that sync. Each
 * resume starts a new coroutine, so a sync can still be running when the next one begins. The
 * observer takes effect only once the caller adds it to a lifecycle. Its coroutines stop when the
 * given scope is cancelled.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Refreshes the app state each time the lifecycle resumes. */
internal fun embarkAppLifecycleObserver(
    snackbarHostState: SnackbarHostState,
    confirmingPayment: MutableState<Boolean>,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    pendingMainTab: MutableState<EmbarkTab>,
    sessionTick: MutableIntState,
    navController: NavHostController,
    facade: AccountFacade,
    scope: CoroutineScope,
): LifecycleEventObserver =
    LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // The observer callback cannot suspend, so the sync runs in a coroutine started in
            // scope; cancelling scope cancels any sync still in progress.
            scope.launch {
                // The state holders are passed themselves, not their current values, so this run
                // can update the snackbar, session tick, node state and navigation.
                handlePendingPaymentAndSync(
                    facade = facade,
                    confirmingPayment = confirmingPayment,
                    snackbar = snackbarHostState,
                    sessionTick = sessionTick,
                    availableNodes = availableNodes,
                    availableLocations = availableLocations,
                    selectedLocation = selectedLocation,
                    navController = navController,
                    pendingMainTab = pendingMainTab,
                )
            }
        }
    }
