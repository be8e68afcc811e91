/*
 * Draws the referral screen in Compose from a ReferralUiState and sends every user action out
 * through onEvent as a ReferralEvent (back, retry, copy invite code), so navigation and clipboard
 * work happen elsewhere. ReferralScreen chooses one of three bodies: a loading text, an error
 * banner with retry, or the referral content. The content stacks InviteCodeRow, several InfoLine
 * rows and one InviteeRow per invitee. Apart from the remembered scroll position, nothing here
 * holds state.
 */
package com.soldavio.embark.ui.screen.referral

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.ErrorBanner
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray

@Composable
fun ReferralScreen(
    state: ReferralUiState,
    onEvent: (ReferralEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        // The top bar sits outside the scrolling column, so it stays fixed while the body scrolls.
        EmbarkTopBar(title = "推荐有奖", onBack = { onEvent(ReferralEvent.Back) })

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Branch order decides what shows. Loading is checked first, so a state with loading
            // true and a non-null error shows only the loading text. The error hides the content
            // only once loading is false.
            when {
                state.loading -> Text("加载中…", color = EmbarkGray)
                state.error != null -> {
                    ErrorBanner(state.error)
                    TextButton(onClick = { onEvent(ReferralEvent.Retry) }) { Text("重试") }
                }
                else -> {
                    Text(
                        "分享邀请码给好友，好友注册并付费后你可获得佣金。",
                        color = EmbarkGray,
                    )
                    // A blank code such as "  " shows the placeholder text and disables the copy
                    // button. CopyInviteCode is therefore only sent while a non-blank code is
                    // present.
                    InviteCodeRow(
                        code = state.inviteCode.ifBlank { "暂无" },
                        enabled = state.inviteCode.isNotBlank(),
                        onClick = { onEvent(ReferralEvent.CopyInviteCode) },
                    )
                    // The rate and commission values arrive as ready-made label strings and are
                    // shown exactly as given, with no formatting here.
                    InfoLine("佣金比例", state.referralRateLabel)
                    InfoLine("可提现佣金", state.commissionLabel)
                    InfoLine("累计佣金", state.totalCommissionLabel)
                    InfoLine("邀请人数", state.referralCountLabel)
                    // The first-purchase-only note appears only when this flag is set. Otherwise
                    // nothing takes its place.
                    if (state.onlyFirstPurchase) {
                        Text(
                            "仅首购返佣：好友第一次付费订单才会计入佣金。",
                            color = EmbarkGray,
                        )
                    }
                    HorizontalDivider(
                        modifier = Modifier.padding(top = 8.dp),
                        color = EmbarkDivider,
                    )
                    Text(
                        "邀请记录",
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                    // An empty list shows a placeholder line instead of rows, so the heading above
                    // is never left alone.
                    if (state.invitees.isEmpty()) {
                        Text("暂无邀请记录", color = EmbarkGray)
                    } else {
                        // This is a plain Column, not a lazy list, so every invitee row is
                        // composed at once, however long the list is.
                        state.invitees.forEach { invitee ->
                            InviteeRow(invitee = invitee)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The text column takes all leftover width through weight, which keeps the copy button at its
 * natural size on the right edge.
 */
@Composable
fun InviteCodeRow(
    code: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("邀请码", color = EmbarkGray)
            Text(
                code,
                fontWeight = FontWeight.Bold,
                color = EmbarkBlack,
            )
        }
        OutlinedButton(onClick = onClick, enabled = enabled) {
            // The icon has no content description. The button's own text labels the action, so the
            // icon is decorative.
            Icon(Icons.Outlined.ContentCopy, null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.size(6.dp))
            Text("复制")
        }
    }
}

@Composable
fun InfoLine(label: String, value: String) {
    // The label takes the remaining width, which pushes the value to the right edge on each line.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = EmbarkGray)
        Text(value, fontWeight = FontWeight.Medium, color = EmbarkBlack)
    }
}

@Composable
fun InviteeRow(invitee: ReferralInviteeUi) {
    // Each invitee shows its identifier and registration label on the left and its status on the
    // right. A divider follows every row, including the last one.
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(invitee.identifier, fontWeight = FontWeight.Medium, color = EmbarkBlack)
                Text(invitee.registeredAtLabel, color = EmbarkGray)
            }
            Text(invitee.statusLabel, color = EmbarkGray)
        }
        HorizontalDivider(
            color = EmbarkDivider,
        )
    }
}
