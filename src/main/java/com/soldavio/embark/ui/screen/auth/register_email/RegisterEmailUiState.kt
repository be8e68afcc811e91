/*
 * Snapshot of the registration form's three text fields, password visibility, loading flag and
 * optional error message.
 */
package com.soldavio.embark.ui.screen.auth.register_email

data class RegisterEmailUiState(
    val email: String,
    val password: String,
    val invite: String,
    val passwordVisible: Boolean,
    val loading: Boolean,
    val error: String?,
)
