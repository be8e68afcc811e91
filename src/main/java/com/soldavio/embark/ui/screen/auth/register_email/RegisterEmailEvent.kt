/*
 * Models the email registration screen's user actions as a closed set: three events carry the
 * edited field's text, and four objects carry no data.
 */
package com.soldavio.embark.ui.screen.auth.register_email

sealed interface RegisterEmailEvent {
    data class EmailChanged(val value: String) : RegisterEmailEvent
    data class PasswordChanged(val value: String) : RegisterEmailEvent
    data class InviteChanged(val value: String) : RegisterEmailEvent
    data object ToggleVisibility : RegisterEmailEvent
    data object Submit : RegisterEmailEvent
    data object GoLogin : RegisterEmailEvent
    data object Close : RegisterEmailEvent
}
