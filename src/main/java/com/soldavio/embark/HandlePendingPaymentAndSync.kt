/*
 * Tries to confirm a pending payment and then refreshes the membership into the shared node,
 * location, selection and tick state. The refresh happens only when confirmation did not finish
 * and the account reports a logged-in user.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem

/** Confirms a pending payment; if none was confirmed and the user is logged in, syncs the membership. */
suspend fun handlePendingPaymentAndSync(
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
    // Passes true as the final flag, where handlePendingPayment passes false. The result is kept
    // in a value so it can be combined with the login check.
    val pendingPaymentFinished = confirmPendingPayment(facade, confirmingPayment, snackbar, sessionTick, availableNodes, availableLocations, selectedLocation, navController, pendingMainTab, true)
    // A confirmed payment skips the sync. Because && short-circuits, isLoggedIn is only queried
    // when confirmation returned false.
    if (!pendingPaymentFinished && facade.isLoggedIn()) {
        syncMembership(facade, sessionTick, availableNodes, availableLocations, selectedLocation, 1)
    }
}
