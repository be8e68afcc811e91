/*
 * Renders the checkout destination for one plan. It decodes planId from the navigation arguments,
 * loads the plan into a local state holder, and quotes the order again whenever the payment choice
 * or coupon changes. Events go to memberCheckoutEventHandler together with the shared session
 * holders. Both effects write the same state holder, and the event handler receives that holder
 * rather than a copy.
 */
package com.soldavio.embark

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutScreen
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutUiState
import kotlinx.coroutines.CoroutineScope

internal class MemberCheckoutRoute(
    private val context: Context,
    private val snackbar: SnackbarHostState,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val selectedLocation: MutableState<LocationItem>,
    private val clashRunning: MutableState<Boolean>,
    private val sessionTick: MutableIntState,
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing planId becomes an empty string rather than null, and Uri.decode reverses any
        // percent-encoding in the argument.
        val planId = Uri.decode(entry.arguments?.getString("planId").orEmpty())
        // Remembered so the lambda stays the same across recompositions and onEvent is not
        // rebuilt.
        val onBack = remember(navController) { { navController.popBackStack() } }
        // A started trial leads to the locations destination.
        val onTrialStarted = remember(navController) { { navController.navigate("locations") } }
        // Remembered without keys, so this placeholder state survives recomposition but is not
        // reset if planId changes.
        val state = remember { mutableStateOf(MemberCheckoutUiState("", "", emptyList(), null, "", null, false, false)) }
        // Keyed only on planId, so it runs once for each plan shown.
        LaunchedEffect(planId) {
            loadMemberCheckout(account, planId, state, snackbar)
        }
        // Runs again whenever the payment choice or coupon in the state changes; each change
        // cancels the run still in progress.
        LaunchedEffect(planId, state.value.selectedPaymentId, state.value.coupon) {
            // This effect also runs on first composition together with the load, using the
            // placeholder's payment id and coupon.
            quoteMemberOrder(account, planId, state, snackbar)
        }
        // Reading state.value here makes the route recompose on every state write.
        val uiState = state.value
        // Rebuilt only when one of these keys changes; state and the other shared holders keep the
        // same identity between recompositions.
        val onEvent: (com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutEvent) -> Unit = remember(onBack, scope, account, context, planId, onTrialStarted) {
            // onBack and onTrialStarted are wrapped in new lambdas, and the handler gets the state
            // holder itself, so it sees later values.
            memberCheckoutEventHandler({ onBack() }, scope, state, planId, account, sessionTick, availableNodes, availableLocations, selectedLocation, context, snackbar, { onTrialStarted() })
        }
        // The screen receives the snapshot read above, together with the remembered handler.
        MemberCheckoutScreen(state = uiState, onEvent = onEvent)
    }
}
