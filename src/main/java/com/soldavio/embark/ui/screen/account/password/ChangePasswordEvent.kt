/*
 * User actions on the password change screen, as events; the two text events carry the new field
 * value.
 */
package com.soldavio.embark.ui.screen.account.password

sealed interface ChangePasswordEvent {
    data class PasswordChanged(val value: String) : ChangePasswordEvent
    data class ConfirmPasswordChanged(val value: String) : ChangePasswordEvent
    data object ToggleVisibility : ChangePasswordEvent
    data object Submit : ChangePasswordEvent
    data object Back : ChangePasswordEvent
}
