/*
 * Loads membership plans once and either stores the first plan in the offer state or shows the
 * failure message in a snackbar.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.member.offer.MemberOfferUiState

internal suspend fun loadMemberOffer(
    facade: AccountFacade,
    state: MutableState<MemberOfferUiState>,
    snackbar: SnackbarHostState,
) {
    // Only the first plan is kept; an empty list sets plan to null, and purchasePlan then returns
    // without doing anything.
    runCatching { facade.member.listPlans() }
        .onSuccess {
            state.value = state.value.copy(plan = it.firstOrNull())
        }.onFailure {
            // The previous plan is kept on failure, and showSnackbar suspends until the snackbar
            // is dismissed, so this function returns only then.
            snackbar.showSnackbar(it.message ?: "套餐加载失败")
        }
}
