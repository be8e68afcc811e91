/*
 * Defines the e-mail login form's state, its events and a stateless screen that draws one from the
 * other. The fields display state.email and state.password, so typed text appears only once the
 * updated state comes back. While loading, both fields and the login button are disabled together,
 * and a non-null error appears above the button.
 */
package com.soldavio.embark.ui.screen.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.ErrorBanner

/** 邮箱登录页面状态；error 为 null 时不显示错误。 */
data class LoginUiState(
    val email: String,
    val password: String,
    val loading: Boolean,
    val error: String?,
)

/** Login screen events; the field events carry the whole current text. */
sealed interface LoginEvent {
    data class EmailChanged(val value: String) : LoginEvent
    data class PasswordChanged(val value: String) : LoginEvent
    /**
     * Sent only from the login button.
     */
    data object Submit : LoginEvent
    data object Back : LoginEvent
    data object GoRegister : LoginEvent
}

/**
 * Stateless e-mail login: every edit and tap goes out through onEvent.
 */
@Composable
fun LoginScreen(state: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
        // Back is sent even while loading, because the top bar is not disabled.
        EmbarkTopBar(title = "登录账户", onBack = { onEvent(LoginEvent.Back) })
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The email text is passed on unchanged; this screen does no trimming or format check.
            OutlinedTextField(
                value = state.email,
                onValueChange = { onEvent(LoginEvent.EmailChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("电子邮件") },
                singleLine = true,
                enabled = !state.loading,
            )
            // The password is always masked; this form has no visibility toggle.
            OutlinedTextField(
                value = state.password,
                onValueChange = { onEvent(LoginEvent.PasswordChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("密码") },
                singleLine = true,
                enabled = !state.loading,
                visualTransformation = PasswordVisualTransformation(),
            )
            state.error?.let { ErrorBanner(it) }
            // Disabled while loading, so Submit cannot be sent twice.
            EmbarkPrimaryButton("登录", { onEvent(LoginEvent.Submit) }, enabled = !state.loading)
            // GoRegister stays enabled during loading, unlike the fields and the login button.
            TextButton(onClick = { onEvent(LoginEvent.GoRegister) }) { Text("还没有账户？注册") }
        }
    }
}
