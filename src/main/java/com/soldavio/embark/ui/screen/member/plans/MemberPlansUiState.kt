/*
 * State for the plans screen; both selections are nullable, so neither a period nor a plan needs
 * choosing.
 */
package com.soldavio.embark.ui.screen.member.plans

import com.soldavio.embark.account.model.Plan
import com.soldavio.embark.account.model.PlanPeriodUnit

data class MemberPlansUiState(
    val selectedUnit: PlanPeriodUnit?,
    val plans: List<Plan>,
    val selectedPlanId: String?,
)
