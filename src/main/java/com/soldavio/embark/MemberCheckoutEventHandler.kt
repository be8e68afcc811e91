/*
 * Turns checkout screen events into actions. Back calls the given callback. Payment and coupon
 * edits replace uiState with a modified copy, so observers of the state see a new value. Confirm
 * passes the same state holders to purchaseMembership, which can update the session tick, node
 * lists and selected location. It also receives onDone as its onBecameMember callback.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutEvent
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * planId is fixed when the handler is built, so every Confirm from this handler purchases the same
 * plan.
 */
internal fun memberCheckoutEventHandler(
    onBack: () -> Unit,
    scope: CoroutineScope,
    uiState: MutableState<MemberCheckoutUiState>,
    planId: String,
    accountFacade: AccountFacade,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    context: Context,
    snackbarHostState: SnackbarHostState,
    onDone: () -> Unit,
): (MemberCheckoutEvent) -> Unit =
    { event ->
        when (event) {
            // Back is delegated entirely to the caller; no state is reset here.
            MemberCheckoutEvent.Back -> onBack()
            is MemberCheckoutEvent.SelectPayment ->
                uiState.value = uiState.value.copy(
                    selectedPaymentId = event.id,
                )
            is MemberCheckoutEvent.CouponChanged ->
                uiState.value = uiState.value.copy(coupon = event.value)
            // Each Confirm launches a separate purchase coroutine in scope, which ends if scope is
            // cancelled.
            MemberCheckoutEvent.Confirm -> {
                scope.launch {
                    purchaseMembership(
                        account = accountFacade,
                        planId = planId,
                        state = uiState,
                        sessionTick = sessionTick,
                        availableNodes = availableNodes,
                        availableLocations = availableLocations,
                        selectedLocation = selectedLocation,
                        context = context,
                        snackbar = snackbarHostState,
                        onBecameMember = onDone,
                    )
                }
            }
        }
    }
