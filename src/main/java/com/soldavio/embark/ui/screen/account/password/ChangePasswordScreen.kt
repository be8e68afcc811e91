/*
 * Draws the password change form purely from ChangePasswordUiState: new and confirm fields, an
 * error banner and a save button. Each edit comes back as an event carrying the full field text,
 * and the fields show only what the next state holds. Loading disables both inputs and the button
 * together.
 */
package com.soldavio.embark.ui.screen.account.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
 * Stateless change-password form: both fields follow passwordVisible, and every edit and tap goes
 * out through onEvent.
 */
@Composable
fun ChangePasswordScreen(state: ChangePasswordUiState, onEvent: (ChangePasswordEvent) -> Unit) {
    // One transformation is computed per composition and shared by both fields, so a single toggle
    // reveals or masks the new and confirmation passwords at once.
    val transformation = if (state.passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
    // imePadding keeps the form clear of the soft keyboard while a field is focused.
    Column(Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
        EmbarkTopBar(title = "修改密码", onBack = { onEvent(ChangePasswordEvent.Back) })
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The label only states the 8-character minimum. Nothing in this screen enforces it.
            OutlinedTextField(
                value = state.password,
                onValueChange = { onEvent(ChangePasswordEvent.PasswordChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("新密码（至少 8 位）") },
                singleLine = true,
                enabled = !state.loading,
                visualTransformation = transformation,
                trailingIcon = {
                    IconButton(onClick = { onEvent(ChangePasswordEvent.ToggleVisibility) }) {
                        // The icon content is built from EmbarkAppContent with selector 2 and the
                        // current state, then invoked at once inside the button.
                        EmbarkAppContent(2, state)()
                    }
                },
            )
            // The confirmation field has no toggle of its own and follows the first field's
            // visibility; nothing in this screen compares the two values.
            OutlinedTextField(
                value = state.confirmPassword,
                onValueChange = { onEvent(ChangePasswordEvent.ConfirmPasswordChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("确认新密码") },
                singleLine = true,
                enabled = !state.loading,
                visualTransformation = transformation,
            )
            state.error?.let { ErrorBanner(it) }
            // Save stays tappable with empty or mismatched fields; only loading turns it off.
            EmbarkPrimaryButton("保存", { onEvent(ChangePasswordEvent.Submit) }, enabled = !state.loading)
        }
    }
}
