/*
 * Buys a membership with the selected payment method and the current coupon. The loading flag is
 * set while handlePurchase runs. On success it shows the returned message, then checks whether the
 * membership is active, has traffic left and is time-valid. If the check passes, onBecameMember is
 * called. Otherwise one syncMembership pass runs, with 1 as its last argument, and the check is
 * repeated. If no payment method is selected, it returns before changing any state.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutUiState

suspend fun purchaseMembership(
    account: AccountFacade,
    planId: String,
    state: MutableState<MemberCheckoutUiState>,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    context: Context,
    snackbar: SnackbarHostState,
    onBecameMember: () -> Unit,
) {
    // Returns before loading is set, so nothing is flagged and handlePurchase is never called.
    val paymentId = state.value.selectedPaymentId ?: return
    // Both result branches reset loading to false.
    state.value = state.value.copy(loading = true)
    runCatching {
        handlePurchase(
            account,
            sessionTick,
            availableNodes,
            availableLocations,
            selectedLocation,
            context,
            planId,
            paymentId,
            state.value.coupon,
        )
    }.onSuccess { message ->
        state.value = state.value.copy(loading = false)
        snackbar.showSnackbar(message ?: "完成")
        val membership = account.member.currentMembership()
        if (membership.active && !membership.trafficExhausted && membership.isTimeValid()) {
            onBecameMember()
        } else {
            syncMembership(
                account,
                sessionTick,
                availableNodes,
                availableLocations,
                selectedLocation,
                1,
            )
            // The membership is read again after syncMembership. If the check still fails,
            // onBecameMember is not called and no further message is shown.
            if (account.member.currentMembership().let {
                    it.active && !it.trafficExhausted && it.isTimeValid()
                }
            ) {
                onBecameMember()
            }
        }
    }.onFailure { error ->
        state.value = state.value.copy(loading = false)
        snackbar.showSnackbar(error.message ?: "购买失败")
    }
}
