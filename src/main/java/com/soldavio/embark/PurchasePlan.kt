/*
 * Buys the currently offered plan with the first available payment method, then goes to the main
 * screen once the membership counts as usable. Usable means active, traffic not exhausted and time
 * valid. If the membership isn't usable right after purchase, it syncs membership once and checks
 * again. The loading flag is set before the purchase and cleared on both success and failure.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.offer.MemberOfferUiState
import com.soldavio.embark.account.model.VpnNode

internal suspend fun purchasePlan(
    facade: AccountFacade,
    state: MutableState<MemberOfferUiState>,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    context: Context,
    snackbar: SnackbarHostState,
    navController: NavHostController,
) {
    // With no plan selected it returns before `loading` is set, so the screen is never left in the
    // loading state.
    val planId = state.value.plan?.id ?: return
    state.value = state.value.copy(loading = true)
    runCatching {
        // `getOrThrow` turns a failed listing into a failure of this block. An empty list raises
        // an error whose message the failure branch shows.
        val method = facade.member.listPaymentMethods().getOrThrow().firstOrNull()
            ?: error("暂无可用支付方式")
        handlePurchase(
            facade = facade,
            sessionTick = sessionTick,
            availableNodes = availableNodes,
            availableLocations = availableLocations,
            selectedLocation = selectedLocation,
            context = context,
            planId = planId,
            paymentId = method.id,
            note = ""
        )
    }.onSuccess {
        state.value = state.value.copy(loading = false)
        // A null purchase result falls back to a generic completion message. `showSnackbar`
        // suspends until the snackbar is dismissed, so the membership check waits for that.
        snackbar.showSnackbar(it ?: "完成")
        // This call sits outside `runCatching`, as do the sync and the second check. Any exception
        // thrown here reaches the caller, and `loading` has already been cleared by then.
        val status = facade.member.currentMembership()
        if (status.active && !status.trafficExhausted && status.isTimeValid()) {
            navigateMain(navController)
        } else {
            syncMembership(
                facade = facade,
                sessionTick = sessionTick,
                availableNodes = availableNodes,
                availableLocations = availableLocations,
                selectedLocation = selectedLocation,
            )
            val updated = facade.member.currentMembership()
            // If the membership is still not usable after the sync, it stays on the current screen
            // with loading off.
            if (updated.active && !updated.trafficExhausted && updated.isTimeValid()) {
                navigateMain(navController)
            }
        }
    }.onFailure {
        state.value = state.value.copy(loading = false)
        snackbar.showSnackbar(it.message ?: "购买失败")
    }
}
