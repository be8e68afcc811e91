/*
 * Fetches the member plans and publishes them sorted by period, with a preselected unit and plan
 * id. Any failure is shown as a snackbar and leaves the plans state unchanged.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.member.plans.MemberPlansUiState

internal suspend fun AccountFacade.loadMemberPlans(
    plansState: MutableState<MemberPlansUiState>,
    snackbarHostState: SnackbarHostState,
) {
    runCatching {
        member.listPlans()
    }.onSuccess { plans ->
        // Preselect the unit of the shortest plan period
        val unit = plans.minByOrNull { it.period }?.period?.unit
        // The unit comes from the shortest period. The selected id is the first plan, in the
        // list's original order, whose unit matches, falling back to the first plan. An empty list
        // gives a null unit and a null id.
        plansState.value = MemberPlansUiState(
            unit,
            plans.sortedBy { it.period },
            plans.firstOrNull { it.period.unit == unit }?.id ?: plans.firstOrNull()?.id,
        )
    }.onFailure { error ->
        snackbarHostState.showSnackbar(error.message ?: "套餐加载失败")
    }
}
