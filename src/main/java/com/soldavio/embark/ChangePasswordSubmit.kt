/*
 * Submits a password change by calling the member account and, on success, resets the form, pops
 * back and shows a confirmation snackbar.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.account.password.ChangePasswordUiState

internal suspend fun changePasswordSubmit(
    account: AccountFacade,
    state: MutableState<ChangePasswordUiState>,
    navController: NavHostController,
    snackbar: SnackbarHostState,
) {
    // Clears any earlier error before the call, so a stale message is not shown while loading.
    state.value = state.value.copy(loading = true, error = null)
    account.member.changePassword(state.value.password)
        .onSuccess {
            // A fresh state also drops the entered password.
            state.value = ChangePasswordUiState()
            navController.popBackStack()
            snackbar.showSnackbar("密码已修改")
        }
        .onFailure { error ->
            state.value = state.value.copy(
                loading = false,
                error = error.message ?: "修改密码失败",
            )
        }
}
