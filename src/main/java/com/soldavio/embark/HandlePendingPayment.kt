package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade

/** Confirms a pending payment; if none was confirmed, syncs the membership. */
suspend fun handlePendingPayment(
    facade: AccountFacade,
    confirmingPayment: MutableState<Boolean>,
    snackbar: SnackbarHostState,
    sessionTick: ParcelableSnapshotMutableIntState,
    availableNodes: MutableState<List<GatewayNode>>,
    availableLocations: MutableState<List<NodeLocation>>,
    selectedLocation: MutableState<NodeLocation?>,
    navController: NavHostController,
    pendingMainTab: MutableState<com.soldavio.embark.ui.component.EmbarkTab>
) {
    // There is no login check: sync runs whenever confirmPendingPayment returns false.
    if (!confirmPendingPayment(facade, confirmingPayment, snackbar, sessionTick, availableNodes, availableLocations, selectedLocation, navController, pendingMainTab, false)) {
        syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, 1)
    }
}
