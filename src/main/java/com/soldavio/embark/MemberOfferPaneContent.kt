package com.soldavio.embark

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.offer.MemberOfferScreen
import com.soldavio.embark.ui.screen.member.offer.MemberOfferUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Screen for the member-time offer. It writes node, location and selection state through the
 * shared delegates, so the main pane sees a purchase without reloading.
 */
internal class MemberOfferPaneContent(
    private val account: AccountFacade,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbar: androidx.compose.material3.SnackbarHostState,
    private val sessionTickDelegate: androidx.compose.runtime.MutableIntState,
    private val availableNodesDelegate: androidx.compose.runtime.MutableState<List<VpnNode>>,
    private val availableLocationsDelegate: androidx.compose.runtime.MutableState<List<LocationItem>>,
    private val selectedLocationDelegate: androidx.compose.runtime.MutableState<LocationItem>,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // Starts empty and not loading until loadMemberPlans fills it in.
        val state = remember { mutableStateOf(MemberOfferUiState(null, false)) }
        // Keyed on Unit, so the offer loads once each time this pane enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { loadMemberPlans(account, state, snackbar) }
        // Buying goes through the panel's plans and payment methods, like the checkout.
        MemberOfferScreen(
            state.value,
            remember(account, scope) {
                MemberOfferEventLambda(
                    context, snackbar, selectedLocationDelegate, availableLocationsDelegate, availableNodesDelegate,
                    state, sessionTickDelegate, navController, account, scope,
                )
            },
        )
    }
}
