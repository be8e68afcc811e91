/*
 * Actions the plans screen sends; being sealed, a `when` over them can be checked for
 * exhaustiveness.
 */
package com.soldavio.embark.ui.screen.member.plans

import com.soldavio.embark.account.model.PlanPeriodUnit

sealed interface MemberPlansEvent {
    data class PeriodChanged(val unit: PlanPeriodUnit) : MemberPlansEvent
    data class SelectPlan(val id: String) : MemberPlansEvent
    data object Continue : MemberPlansEvent
    data object Close : MemberPlansEvent
}
