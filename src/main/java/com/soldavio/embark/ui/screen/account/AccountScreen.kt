/*
 * Renders the account page from an AccountUiState and holds no state of its own. Every tap only
 * passes an event object to the single onIntent callback, so navigation and logout are decided by
 * whoever handles it. The header shows email, plan and status, plus expiry and traffic lines when
 * they are present. Below it come a change-password row and a logout button.
 */
package com.soldavio.embark.ui.screen.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkSecondaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.SettingsRow
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray

@Composable
fun AccountScreen(
    state: AccountUiState,
    onIntent: (AccountEvent) -> Unit,
) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "我的账户", onBack = { onIntent(AccountEvent.Back.INSTANCE) })

        // header
        Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            // A blank email is treated as signed out, so the fallback label is shown instead.
            Text(state.email.ifBlank { "未登录" })
            Text(
                "套餐：" + (state.planName ?: "无"),
                // The plan line opens the plans.
                modifier = Modifier.padding(top = 12.dp).clickable { onIntent(AccountIntent.Purchase) },
                color = EmbarkGray,
            )
            Text(
                "状态：" + state.statusLabel,
                modifier = Modifier.padding(top = 4.dp),
                color = EmbarkGray,
            )
            // Expiry and traffic lines are dropped when null. Because the 8dp bottom padding sits
            // on the traffic line, the header ends tighter without it.
            state.expiresLabel?.let {
                Text("到期：" + it, modifier = Modifier.padding(top = 4.dp), color = EmbarkGray)
            }
            state.trafficLabel?.let {
                Text(
                    "流量：" + it,
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    color = EmbarkGray,
                )
            }
        }

        // Change password is offered only for a non-blank email, the same signed-in test the
        // header uses.
        if (state.email.isNotBlank()) {
            HorizontalDivider(color = EmbarkDivider)
            SettingsRow(title = "修改密码", onClick = { onIntent(AccountEvent.ChangePassword.INSTANCE) })
        }

        EmbarkSecondaryButton(
            "退出登录",
            onClick = { onIntent(AccountIntent.Logout) },
            modifier = Modifier.padding(20.dp),
        )
    }
}
