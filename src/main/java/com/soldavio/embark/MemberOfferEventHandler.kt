/*
 * Turns member-offer screen events into navigation or a trial purchase. The handler receives the
 * screen's shared Compose states, the account and a coroutine scope when it is built, so one
 * instance can be passed wherever a (MemberOfferEvent) -> Unit is expected. Only StartTrial uses
 * those states, handing all of them to purchasePlan.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.offer.MemberOfferEvent
import com.soldavio.embark.ui.screen.member.offer.MemberOfferUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The class is itself the function type, so the instance serves directly as the screen's event
 * callback.
 */
internal class MemberOfferEventHandler(
    private val context: Context,
    private val snackbar: SnackbarHostState,
    private val selectedLocation: MutableState<LocationItem>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val state: MutableState<MemberOfferUiState>,
    private val sessionTick: MutableIntState,
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val scope: CoroutineScope,
 ) : (MemberOfferEvent) -> Unit {
    /**
     * Close and ViewOtherPlans act at once on the caller's thread; only StartTrial starts
     * asynchronous work.
     */
    override fun invoke(event: MemberOfferEvent) {
        when (event) {
            MemberOfferEvent.Close -> navController.popBackStack()
            // The route is written as a literal and equals Routes.SHOP.
            MemberOfferEvent.ViewOtherPlans -> navController.navigate("member_plans")
            // Launched in the passed scope, so invoke returns before the trial finishes, and the
            // trial is cancelled if that scope is cancelled.
            MemberOfferEvent.StartTrial -> scope.launch { purchasePlan(account, state, sessionTick, availableNodes, availableLocations, selectedLocation, context, snackbar, navController) }
        }
    }
}
