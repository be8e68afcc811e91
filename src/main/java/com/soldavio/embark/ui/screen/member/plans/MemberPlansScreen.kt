/*
 * Lists membership plans under a row of chips, one per billing-period unit, with a continue button
 * at the bottom; every choice goes upward as MemberPlansEvent. The chosen unit and the chosen plan
 * live in MemberPlansUiState, not here. Each recomposition derives the chip units and the visible
 * plans from state.plans. PlanListItemContent turns a list index into a PlanItem row whose tap
 * sends SelectPlan. The continue button's label follows memberReady, and the button stays off
 * until some plan id is selected.
 */
package com.soldavio.embark.ui.screen.member.plans

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.EmbarkAppContent
import com.soldavio.embark.account.model.Plan
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkTeal

/**
 * Plans by billing period: a chip per period unit the plans use, the plans of the chosen unit (all
 * when none is chosen), and a button that goes on with the chosen plan.
 */
@Composable
fun MemberPlansScreen(state: MemberPlansUiState, memberReady: Boolean, onEvent: (MemberPlansEvent) -> Unit) {
    // Units come from the plans themselves, deduplicated and in natural sort order, so no unit
    // without a plan gets a chip. For example, three plans that use two units give two chips.
    val units = state.plans.map { it.period.unit }.distinct().sorted()
    // A null selectedUnit shows every plan. The filter does not touch selectedPlanId, so a
    // selected plan hidden by the filter still enables continue.
    val shown = state.plans.filter { state.selectedUnit == null || it.period.unit == state.selectedUnit }
    Column(Modifier.fillMaxSize()) {
        EmbarkTopBar(title = "选择套餐", onBack = { onEvent(MemberPlansEvent.Close) })
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            units.forEach { unit ->
                FilterChip(
                    selected = unit == state.selectedUnit,
                    onClick = { onEvent(MemberPlansEvent.PeriodChanged(unit)) },
                    label = { EmbarkAppContent(5, unit)() },
                )
            }
        }
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            val itemContent = PlanListItemContent(shown, state, onEvent)
            // Rows are keyed by plan id, so each row keeps its identity when the filter changes
            // the list. LazyColumn requires these keys to be unique among the shown plans.
            items(shown.size, key = { shown[it].id }) { index -> itemContent(index) }
        }
        // A member renews; anyone else subscribes.
        EmbarkPrimaryButton(
            if (memberReady) "续费" else "立即订阅",
            { onEvent(MemberPlansEvent.Continue) },
            modifier = Modifier.padding(16.dp),
            enabled = state.selectedPlanId != null,
        )
    }
}

/** One row of the plans list: the plan at an index, marked when selected; a tap selects it. */
class PlanListItemContent(
    private val plans: List<Any>,
    private val state: MemberPlansUiState,
    private val onEvent: (MemberPlansEvent) -> Unit,
) {
    @Composable
    operator fun invoke(index: Int) {
        // Every index the list asks for must hold a Plan, because the entry is cast rather than
        // checked.
        val plan = plans[index] as Plan
        PlanItem(plan, plan.id == state.selectedPlanId) { onEvent(MemberPlansEvent.SelectPlan(plan.id)) }
    }
}

@Composable
private fun PlanItem(plan: Plan, selected: Boolean, onClick: () -> Unit) {
    // Selection shows only in the border: 2 dp teal when selected, 1 dp divider color otherwise.
    // clickable comes before padding, so the whole padded card takes taps.
    Column(
        Modifier
            .fillMaxWidth()
            .border(if (selected) 2.dp else 1.dp, if (selected) EmbarkTeal else EmbarkDivider, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Text(plan.name, fontWeight = FontWeight.Bold)
        Text(plan.priceLabel)
        Text(plan.monthlyPriceLabel, color = EmbarkGray)
        if (plan.recommended) Text("推荐", color = EmbarkTeal)
    }
}
