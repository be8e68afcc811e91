package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade

/** Confirms a pending payment; if none was confirmed and the user is logged in, syncs the membership. */
suspend fun handlePendingPaymentAndSync(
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
    // Same call as in handlePendingPayment except the last flag, true here and false there.
    val pendingPaymentFinished = confirmPendingPayment(facade, confirmingPayment, snackbar, sessionTick, availableNodes, availableLocations, selectedLocation, navController, pendingMainTab, true)
    // isLoggedIn is checked only after confirmation returns, and is skipped entirely when a
    // payment was finished, because of short-circuiting.
    if (!pendingPaymentFinished && facade.isLoggedIn()) {
        syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, 1)
    }
}
