/*
 * Draws the checkout page from MemberCheckoutUiState: the plan and price, a radio list of payment
 * methods, a coupon field and, once one exists, the quote. Picking a method, editing the coupon
 * and confirming each become a MemberCheckoutEvent. Nothing is recomputed here; every figure is
 * shown exactly as the quote's labels give it, laid out by QuoteLine.
 */
package com.soldavio.embark.ui.screen.member.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkGray

/**
 * Order confirmation: the plan, a payment method, an optional coupon and the quote. Confirm needs
 * a chosen method and is off while loading.
 */
@Composable
fun MemberCheckoutScreen(state: MemberCheckoutUiState, onEvent: (MemberCheckoutEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
        EmbarkTopBar(title = "确认订单", onBack = { onEvent(MemberCheckoutEvent.Back) })
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The plan row is emphasised like the payable row, so the figures open and close with
            // bold lines.
            QuoteLine(state.planTitle, state.planPrice, emphasize = true)
            Text("支付方式", fontWeight = FontWeight.Bold)
            // Both the row and its radio button send SelectPayment with the method id, so tapping
            // the name or the circle does the same thing. The mark follows selectedPaymentId, so
            // no method is marked while it is null.
            state.paymentMethods.forEach { method ->
                Row(
                    Modifier.fillMaxWidth().clickable { onEvent(MemberCheckoutEvent.SelectPayment(method.id)) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = method.id == state.selectedPaymentId,
                        onClick = { onEvent(MemberCheckoutEvent.SelectPayment(method.id)) },
                    )
                    Text(method.name)
                }
            }
            // Coupon field: label 优惠券, placeholder 选填.
            OutlinedTextField(
                value = state.coupon,
                onValueChange = { onEvent(MemberCheckoutEvent.CouponChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("优惠券") },
                placeholder = { Text("选填") },
                singleLine = true,
            )
            // The calculating note and an earlier quote can show together, because quoting does
            // not hide state.quote.
            if (state.quoting) Text("计算中…", color = EmbarkGray)
            state.quote?.let { quote ->
                QuoteLine("原价", quote.priceLabel)
                // Optional lines appear only when their label is non-null; with only a discount
                // set, the block shows original price, discount and payable.
                quote.discountLabel?.let { QuoteLine("折扣", it) }
                quote.couponDiscountLabel?.let { QuoteLine("优惠券抵扣", it) }
                quote.feeLabel?.let { QuoteLine("手续费", it) }
                quote.giftLabel?.let { QuoteLine("赠送", it) }
                QuoteLine("应付", quote.payableLabel, emphasize = true)
            }
            // Confirm stays off until a method is picked. Quoting does not affect it, so it is
            // enabled while a quote is still being calculated.
            EmbarkPrimaryButton(
                "确认支付",
                { onEvent(MemberCheckoutEvent.Confirm) },
                enabled = !state.loading && state.selectedPaymentId != null,
            )
        }
    }
}

/** A label on the left and its value on the right; emphasize makes both bold. */
@Composable
fun QuoteLine(label: String, value: String, emphasize: Boolean = false) {
    val weight = if (emphasize) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth()) {
        // weight(1f) gives the label all the leftover width and pushes the value to the right
        // edge; emphasize also turns the label black instead of grey.
        Text(label, Modifier.weight(1f), color = if (emphasize) EmbarkBlack else EmbarkGray, fontWeight = weight)
        Text(value, fontWeight = weight)
    }
}
