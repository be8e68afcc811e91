/*
 * Draws the e-mail registration form (email, password with a visibility toggle and an optional
 * invite code) entirely from RegisterEmailUiState. Each edit sends the full new text through
 * onEvent, and each field shows only what the returned state holds. The toggle sends
 * ToggleVisibility, and the mask follows state.passwordVisible. Loading disables all three fields
 * and the register button together, and a non-null error appears above that button.
 */
package com.soldavio.embark.ui.screen.auth.register_email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.soldavio.embark.EmbarkAppContent
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.ErrorBanner

/**
 * Stateless e-mail registration: every edit and tap goes out through onEvent.
 */
@Composable
fun RegisterEmailScreen(state: RegisterEmailUiState, onEvent: (RegisterEmailEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
        // The back action sends Close rather than a Back event, and it stays active while loading.
        EmbarkTopBar(title = "注册账户", onBack = { onEvent(RegisterEmailEvent.Close) })
        // This column scrolls, so the third field and both buttons stay reachable when the
        // keyboard padding shrinks the space.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            OutlinedTextField(
                value = state.email,
                onValueChange = { onEvent(RegisterEmailEvent.EmailChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("电子邮件") },
                singleLine = true,
                enabled = !state.loading,
            )
            // The label only states the 8-character minimum; the check is the caller's.
            OutlinedTextField(
                value = state.password,
                onValueChange = { onEvent(RegisterEmailEvent.PasswordChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("密码（至少 8 位）") },
                singleLine = true,
                enabled = !state.loading,
                visualTransformation = if (state.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = {
                    IconButton(onClick = { onEvent(RegisterEmailEvent.ToggleVisibility) }) {
                        // The icon content is built from EmbarkAppContent with selector 3 and the
                        // current state, then invoked at once inside the button.
                        EmbarkAppContent(3, state)()
                    }
                },
            )
            // Its label marks the invite code as optional, and nothing in this screen requires a
            // value.
            OutlinedTextField(
                value = state.invite,
                onValueChange = { onEvent(RegisterEmailEvent.InviteChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("邀请码（选填）") },
                singleLine = true,
                enabled = !state.loading,
            )
            state.error?.let { ErrorBanner(it) }
            // Stays tappable with empty or short input; only loading disables it.
            EmbarkPrimaryButton("注册", { onEvent(RegisterEmailEvent.Submit) }, enabled = !state.loading)
            // GoLogin is not disabled, even during a registration request.
            TextButton(onClick = { onEvent(RegisterEmailEvent.GoLogin) }) { Text("已经有账户了？请登录") }
        }
    }
}
