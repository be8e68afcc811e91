/*
 * Turns UI events from the report bug, change password and account screens into state updates,
 * navigation and background work, picking the screen by classId. Each branch reads and writes the
 * screen's MutableState by copying its current value, so the composable holding that state
 * recomposes after each write. Slow work (creating a ticket, submitting a new password, logging
 * out) runs in coroutines launched on scope, which call into AccountFacade and then update state,
 * navigate or show a snackbar. AccountScreenContent builds instances with classId 0 and 1 and
 * keeps one per screen across recompositions.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.screen.account.AccountEvent
import com.soldavio.embark.ui.screen.account.password.ChangePasswordEvent
import com.soldavio.embark.ui.screen.account.password.ChangePasswordUiState
import com.soldavio.embark.ui.screen.help.report.ReportBugEvent
import com.soldavio.embark.ui.screen.help.report.ReportBugUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId 0 handles report bug events, 1 change password events, any other value account events.
internal class AccountEventHandler(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val account: AccountFacade,
    private val snackbarOrSessionTick: Any,
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * state and snackbarOrSessionTick are untyped. Each branch casts them to the type it needs, so
     * a classId that doesn't match the event, state or snackbarOrSessionTick type throws
     * ClassCastException.
     */
    override fun invoke(event: Any?) {
        when (classId) {
            0 -> {
                // The cast narrows event for the when below, so that when only has to cover
                // ReportBugEvent cases.
                event as ReportBugEvent
                @Suppress("UNCHECKED_CAST")
                val state = state as MutableState<ReportBugUiState>
                // The two text edits also clear error, so a failure message disappears as soon as
                // the user changes the input.
                when (event) {
                    ReportBugEvent.Back -> navController.popBackStack()
                    // launchSingleTop keeps a second tickets entry off the back stack when tickets
                    // is already on top.
                    ReportBugEvent.OpenTickets -> navController.navigate(
                        "tickets",
                        navOptions { launchSingleTop = true },
                    )
                    is ReportBugEvent.TitleChanged -> state.value = state.value.copy(
                        title = event.value,
                        error = null,
                    )

                    is ReportBugEvent.DescriptionChanged -> state.value = state.value.copy(
                        description = event.value,
                        error = null,
                    )

                    // In this branch snackbarOrSessionTick must be a SnackbarHostState.
                    ReportBugEvent.Submit -> (snackbarOrSessionTick as SnackbarHostState).let { host ->
                        // Set before the launch, so a second tap before it runs sends nothing.
                        if (state.value.submitting) return@let
                        // Clearing error here hides the previous failure while the new request is
                        // in flight.
                        state.value = state.value.copy(
                            submitting = true,
                            error = null,
                        )
                        scope.launch {
                            // Title and description are read when the coroutine runs, after
                            // submitting is set.
                            account.member.createTicket(
                                state.value.title,
                                state.value.description,
                            ).onSuccess {
                                // submitting is cleared before navigating, so the state is settled
                                // before the screen is left.
                                state.value = state.value.copy(submitting = false)
                                // Both the success and the failure path reset submitting, so
                                // Submit works again after either outcome.
                                navController.navigate(
                                    "tickets",
                                    navOptions { launchSingleTop = true },
                                )
                                // showSnackbar suspends until the snackbar is dismissed or times
                                // out, so it comes last and this coroutine stays alive until then.
                                host.showSnackbar("工单已提交，客服回复后可在此查看")
                            }.onFailure {
                                // On failure the screen stays put, and error takes the exception's
                                // message, or a fixed fallback text when that message is null.
                                state.value = state.value.copy(
                                    submitting = false,
                                    error = it.message ?: "提交失败，请稍后重试",
                                )
                            }
                        }
                    }
                }
            }

            1 -> {
                event as ChangePasswordEvent
                @Suppress("UNCHECKED_CAST")
                val state = state as MutableState<ChangePasswordUiState>
                // Every branch below copies from this one snapshot, which is taken before the when
                // runs.
                val current = state.value
                when (event) {
                    is ChangePasswordEvent.PasswordChanged -> state.value = current.copy(
                        password = event.value,
                        error = null,
                    )

                    is ChangePasswordEvent.ConfirmPasswordChanged -> state.value = current.copy(
                        confirmPassword = event.value,
                        error = null,
                    )

                    // Only visibility flips; error and both password fields are kept as they are.
                    ChangePasswordEvent.ToggleVisibility -> state.value = current.copy(
                        passwordVisible = !current.passwordVisible,
                    )

                    ChangePasswordEvent.Back -> navController.popBackStack()
                    // Submit is ignored while loading is true. The checks run in order and stop at
                    // the first failure: password "abc" with confirmation "abd" gets only the
                    // length error, while "abcdefgh" with "abcdefgi" passes the length check and
                    // gets the mismatch error.
                    ChangePasswordEvent.Submit -> if (current.loading) Unit else (snackbarOrSessionTick as SnackbarHostState).let { host ->
                        when {
                            // length counts UTF-16 chars, so a password of exactly 8 passes this
                            // check.
                            current.password.length < 8 -> state.value =
                                current.copy(error = "密码至少 8 位")

                            current.password != current.confirmPassword -> state.value =
                                current.copy(error = "两次输入的密码不一致")

                            else -> scope.launch{changePasswordSubmit(
                                        account = account,
                                        state = state,
                                        navController = navController,
                                        snackbar = host,
                                    )}
                        }
                    }
                }
            }

            else -> {
                // Unlike the other branches, this one never writes state; it only passes state on
                // for OpenSubscription.
                event as AccountEvent
                when (event) {
                    is AccountEvent.Back -> navController.popBackStack()
                    // In this branch state is the main tab state.
                    is AccountEvent.OpenSubscription -> navigateSubscribe(
                        navController,
                        state as MutableState<EmbarkTab>,
                    )
                    is AccountEvent.ChangePassword -> navController.navigate("change_password")
                    // Here snackbarOrSessionTick must be the session tick, passed on to the logout.
                    is AccountEvent.Logout -> (snackbarOrSessionTick as MutableIntState).let { sessionTick ->
                        scope.launch {
                            // The logout runs in a coroutine on scope, with account and the
                            // session tick passed through unchanged.
                            navController.performSessionLogout(
                                account = account,
                                sessionTick = sessionTick,
                            )
                        }
                    }
                }
            }
        }
    }
}
