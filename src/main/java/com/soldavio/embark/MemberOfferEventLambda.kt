package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.offer.MemberOfferEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MemberOfferEventLambda(
    private val context: Context,
    private val snackbar: SnackbarHostState,
    private val selectedLocation: MutableState<String?>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val availableNodes: MutableState<Boolean>,
    private val clashRunning: MutableState<Boolean>,
    private val sessionTick: MutableIntState,
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val scope: CoroutineScope,
) {
    /**
     * Close and ViewOtherPlans act at once on the caller's thread; only StartTrial starts
     * asynchronous work.
     */
    operator fun invoke(event: MemberOfferEvent) {
        when (event) {
            MemberOfferEvent.Close -> navController.popBackStack()
            MemberOfferEvent.ViewOtherPlans -> navController.navigate("member_plans")
            // Launched in the passed scope, so invoke returns before the trial finishes, and the
            // trial is cancelled if that scope is cancelled.
            MemberOfferEvent.StartTrial -> scope.launch { EmbarkAppMemberOfferTrial(selectedLocation, account, sessionTick, availableLocations, availableNodes, clashRunning, context, snackbar, navController) }
        }
    }
}
