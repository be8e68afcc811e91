/*
 * Registers a new email account by validating the form locally, checking that the email is not
 * taken, registering, then syncing membership data into the shared node and location states before
 * navigating to the main screen. Each failure stops the flow and writes a message into the UI
 * state's error, with loading cleared.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.auth.register_email.RegisterEmailUiState

internal suspend fun registerEmailSubmit(
    account: AccountFacade,
    state: MutableState<RegisterEmailUiState>,
    sessionTick: MutableIntState,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    navController: NavHostController,
) {
    val email = state.value.email.trim()
    val password = state.value.password
    // A blank invite code is sent as null.
    val invite = state.value.invite.trim().ifBlank { null }
    // This is only a minimal check: any non-blank text containing @ passes, e.g. "a@b".
    if (email.isBlank() || !email.contains("@")) {
        state.value = state.value.copy(error = "请输入有效邮箱")
        return
    }
    if (password.length < 8) {
        state.value = state.value.copy(error = "密码至少 8 位")
        return
    }
    state.value = state.value.copy(loading = true, error = null)
    account.auth.checkEmailExists(email)
        .onFailure { error ->
            state.value = state.value.copy(
                loading = false,
                error = error.message ?: "邮箱检查失败",
            )
            // Because onFailure is inline, this return leaves registerEmailSubmit itself, so
            // register is never called.
            return
        }
        .onSuccess { exists ->
            if (exists) {
                state.value = state.value.copy(
                    loading = false,
                    error = "该邮箱已注册，请直接登录",
                )
                // Likewise returns from the whole function when the email already exists.
                return
            }
        }
    account.auth.register(email, password, invite)
        .onSuccess {
            syncMembership(
                facade = account,
                sessionTick = sessionTick,
                availableNodes = availableNodes,
                availableLocations = availableLocations,
                selectedLocation = selectedLocation,
            )
            // Loading is cleared only after syncMembership finishes.
            state.value = state.value.copy(loading = false)
            navigateMain(navController)
        }
        .onFailure { error ->
            state.value = state.value.copy(
                loading = false,
                error = error.message ?: "注册失败，发生未知错误。请稍后再试。",
            )
        }
}
