/*
 * Supplies the content of a navigation destination for either the report bug or the change
 * password screen. On first composition it remembers a fresh UI state and passes its current value
 * to the screen. It also gives the screen an AccountEventHandler with the matching classId, which
 * writes new values back into that same state.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.account.password.ChangePasswordScreen
import com.soldavio.embark.ui.screen.account.password.ChangePasswordUiState
import com.soldavio.embark.ui.screen.help.report.ReportBugScreen
import com.soldavio.embark.ui.screen.help.report.ReportBugUiState

import kotlinx.coroutines.CoroutineScope

// classId 0 shows the report bug screen, any other value the change password screen.
internal class AccountScreenContent(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val account: AccountFacade,
    private val snackbar: SnackbarHostState,
    private val classId: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        return when (classId) {
            0 -> {
                // remember without keys keeps one state object while this content stays in
                // composition, so typed input survives recomposition.
                val state = remember {
                    mutableStateOf(
                        ReportBugUiState("", "", false, null),
                    )
                }
                // Reading state.value here subscribes this content to the state, so each handler
                // write redraws the screen.
                ReportBugScreen(
                    state = state.value,
                    onEvent = remember(navController, scope, account) {
                        AccountEventHandler(
                            navController,
                            scope,
                            state,
                            account,
                            snackbar,
                            0,
                        )
                    },
                )
            }

            else -> {
                val state = remember {
                    mutableStateOf(
                        ChangePasswordUiState(),
                    )
                }
                ChangePasswordScreen(
                    state = state.value,
                    onEvent = remember(navController, scope, account) {
                        // classId 1 selects the change password branch of the handler, which
                        // matches the state type created above.
                        AccountEventHandler(
                            navController,
                            scope,
                            state,
                            account,
                            snackbar,
                            1,
                        )
                    },
                )
            }
        }
    }
}
