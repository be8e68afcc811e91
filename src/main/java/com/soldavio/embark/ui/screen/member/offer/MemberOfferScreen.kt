/*
 * Renders one membership plan offer and passes every tap upward. The back arrow, the trial button
 * and the other-plans button go out as MemberOfferEvent through onEvent. The add-time and restore
 * buttons go out as MemberOfferAction through onAction. The screen keeps no state of its own: it
 * reads plan and loading from MemberOfferUiState on each recomposition, so the caller owns both
 * the loading flag and the plan.
 */
package com.soldavio.embark.ui.screen.member.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkSecondaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.theme.EmbarkGray

/** Offer screen events. */
sealed interface MemberOfferEvent {
    data object Close : MemberOfferEvent
    data object ViewOtherPlans : MemberOfferEvent
    data object StartTrial : MemberOfferEvent
}

/** Member-time actions: add 60 or 365 days, or restore earlier purchases. */
enum class MemberOfferAction { ADD_60, ADD_365, RESTORE }

/**
 * One plan on offer. The trial button is off while loading or without a plan.
 */
@Composable
fun MemberOfferScreen(state: MemberOfferUiState, onEvent: (MemberOfferEvent) -> Unit, onAction: (MemberOfferAction) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "会员优惠", onBack = { onEvent(MemberOfferEvent.Close) })
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val plan = state.plan
            // With no plan, loading chooses between the spinner and the empty message. Once a plan
            // is present it is shown whatever loading says, so a refresh keeps the old plan on
            // screen.
            if (plan == null) {
                if (state.loading) CircularProgressIndicator() else Text("暂无可用套餐", color = EmbarkGray)
            } else {
                Text(plan.name, fontWeight = FontWeight.Bold)
                Text(plan.priceLabel)
                Text(plan.monthlyPriceLabel, color = EmbarkGray)
            }
            // The button is enabled only when a plan is present and loading is false. A plan shown
            // while loading is true therefore leaves the trial button off until loading ends.
            EmbarkPrimaryButton(
                "开始试用",
                { onEvent(MemberOfferEvent.StartTrial) },
                enabled = !state.loading && plan != null,
            )
            EmbarkSecondaryButton("查看其他套餐", { onEvent(MemberOfferEvent.ViewOtherPlans) })
            // These three buttons have no enabled condition. They work with no plan and during
            // loading, and they only send their action.
            EmbarkSecondaryButton("Add 60 days", { onAction(MemberOfferAction.ADD_60) })
            EmbarkSecondaryButton("Add 365 days", { onAction(MemberOfferAction.ADD_365) })
            EmbarkSecondaryButton("Restore purchases", { onAction(MemberOfferAction.RESTORE) })
        }
    }
}
