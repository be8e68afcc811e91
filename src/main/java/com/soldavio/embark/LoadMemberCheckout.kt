/*
 * Fills the member checkout state in two steps. First it sets the title and price of the plan
 * whose id equals planId. Then it loads the payment methods, keeping any payment id already chosen
 * or else taking the first method's id. Only the second step reports failure, through the
 * snackbar.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.member.checkout.MemberCheckoutUiState

suspend fun loadMemberCheckout(
    account: AccountFacade,
    planId: String?,
    state: MutableState<MemberCheckoutUiState>,
    snackbar: SnackbarHostState,
) {
    runCatching { account.member.listPlans() }.onSuccess { plans ->
        val selected = plans.firstOrNull { it.id == planId }
        state.value = state.value.copy(
            planTitle = selected?.name.orEmpty(),
            planPrice = selected?.priceLabel.orEmpty(),
        )
    }

    account.member.listPaymentMethods()
        .onSuccess { methods ->
            state.value = state.value.copy(
                paymentMethods = methods,
                selectedPaymentId = state.value.selectedPaymentId ?: methods.firstOrNull()?.id,
            )
        }
        .onFailure {
            snackbar.showSnackbar(it.message ?: "支付方式加载失败")
        }
}
