/*
 * Runs a pending-payment confirmation and falls back to a membership sync when that confirmation
 * returns false. The same Compose state holders go to both steps, so either one can update the
 * nodes, locations, selected location and session tick.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem

/** Confirms a pending payment; if none was confirmed, syncs the membership. */
suspend fun handlePendingPayment(
    facade: AccountFacade,
    confirmingPayment: MutableState<Boolean>,
    snackbar: SnackbarHostState,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    navController: NavHostController,
    pendingMainTab: MutableState<com.soldavio.embark.ui.component.EmbarkTab>
) {
    // The Boolean result of confirmPendingPayment picks the path: true ends here and false leads
    // to the sync. The final false argument is the only difference in this call from
    // handlePendingPaymentAndSync.
    if (!confirmPendingPayment(facade, confirmingPayment, snackbar, sessionTick, availableNodes, availableLocations, selectedLocation, navController, pendingMainTab, false)) {
        // Runs with no login check, unlike the sibling function, which asks facade.isLoggedIn()
        // first.
        syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, 1)
    }
}
