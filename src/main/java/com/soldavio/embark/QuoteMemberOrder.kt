/*
 * Asks for a price quote for the plan, using the selected payment method and coupon, after a 350
 * ms pause. The quoting flag is set while the request runs. Success stores the quote; failure
 * clears it and shows the error in the snackbar.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutUiState
import kotlinx.coroutines.delay

suspend fun quoteMemberOrder(
    account: AccountFacade,
    planId: String,
    state: MutableState<MemberCheckoutUiState>,
    snackbar: SnackbarHostState,
) {
    val paymentId = state.value.selectedPaymentId ?: return
    // Cancellation during this 350 ms wait leaves quoting unset.
    delay(350)
    state.value = state.value.copy(quoting = true)
    // The coupon is read after the pause, so a coupon edited during the wait is included.
    account.member.quoteOrder(planId, paymentId, state.value.coupon)
        .onSuccess { quote ->
            state.value = state.value.copy(quote = quote, quoting = false)
        }
        .onFailure { error ->
            state.value = state.value.copy(quote = null, quoting = false)
            snackbar.showSnackbar(error.message ?: "金额计算失败")
        }
}
