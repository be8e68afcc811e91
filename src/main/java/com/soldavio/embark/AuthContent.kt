/*
 * Builds the UI for one of two authentication routes, chosen by classId: 0 shows the login form
 * and any other value shows the email registration form. Each branch keeps its form state in a
 * remembered holder, turns screen events into copies of that state, and runs submission in the
 * supplied coroutine scope. A successful login calls syncMembership with the shared session, node
 * and location holders before navigateMain. Registration passes those same holders, plus its own
 * state holder, to registerEmailSubmit.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.auth.login.LoginEvent
import com.soldavio.embark.ui.screen.auth.login.LoginScreen
import com.soldavio.embark.ui.screen.auth.login.LoginUiState
import com.soldavio.embark.ui.screen.auth.register_email.RegisterEmailEvent
import com.soldavio.embark.ui.screen.auth.register_email.RegisterEmailScreen
import com.soldavio.embark.ui.screen.auth.register_email.RegisterEmailUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 认证内容
 * 处理 login 和 register_email 路由
 */
class AuthContent(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val account: AccountFacade,
    private val sessionTick: MutableIntState,
    private val availableNodes: MutableState<List<VpnNode>>,
    private val availableLocations: MutableState<List<LocationItem>>,
    private val selectedLocation: MutableState<LocationItem>,
    private val classId: Int // 0=login, 1=register_email
) {
    /**
     * Neither the animation scope nor the back stack entry is read here, so the branch depends
     * only on classId.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        if (classId == 0) {
            // 登录内容
            val loginState = remember { mutableStateOf(LoginUiState("", "", false, null)) }
            
            // Keyed on the three collaborators, so the handler is rebuilt only if one of them
            // changes; the state holder it captures is itself remembered and stays the same
            // object.
            val handleLoginEvent: (LoginEvent) -> Unit = remember(navController, scope, account) {
                { event: LoginEvent ->
                    when (event) {
                        is LoginEvent.EmailChanged -> {
                            // Each edit clears the previous error, so a stale failure message
                            // disappears as soon as the user types.
                            loginState.value = loginState.value.copy(email = event.value, error = null)
                        }
                        is LoginEvent.PasswordChanged -> {
                            loginState.value = loginState.value.copy(password = event.value, error = null)
                        }
                        LoginEvent.Submit -> {
                            scope.launch {
                                // Loading is raised and the error cleared before the suspend call.
                                // The credentials are read from state at this moment, so edits
                                // made during the request are not sent.
                                loginState.value = loginState.value.copy(loading = true, error = null)
                                account.auth.login(loginState.value.email, loginState.value.password)
                                    .onSuccess { session ->
                                        syncMembership(account, sessionTick, availableNodes, availableLocations, selectedLocation)
                                        // Loading is lowered only after syncMembership returns,
                                        // and navigation happens last.
                                        loginState.value = loginState.value.copy(loading = false)
                                        navigateMain(navController)
                                    }
                                    .onFailure { throwable ->
                                        loginState.value = loginState.value.copy(loading = false, error = throwable.message ?: "登录失败")
                                    }
                            }
                        }
                        LoginEvent.Back -> {
                            navController.popBackStack()
                        }
                        LoginEvent.GoRegister -> {
                            navController.navigate("register_email")
                        }
                    }
                }
            }
            
            LoginScreen(state = loginState.value, onEvent = handleLoginEvent)
        } else {
            // 注册内容
            val registerState = remember { mutableStateOf(RegisterEmailUiState("", "", "", false, false, null)) }
            
            val handleRegisterEvent: (RegisterEmailEvent) -> Unit = remember(navController, scope, account) {
                { event: RegisterEmailEvent ->
                    when (event) {
                        is RegisterEmailEvent.EmailChanged -> {
                            registerState.value = registerState.value.copy(email = event.value, error = null)
                        }
                        is RegisterEmailEvent.PasswordChanged -> {
                            registerState.value = registerState.value.copy(password = event.value, error = null)
                        }
                        is RegisterEmailEvent.InviteChanged -> {
                            registerState.value = registerState.value.copy(invite = event.value, error = null)
                        }
                        RegisterEmailEvent.ToggleVisibility -> {
                            // Unlike the text edits, toggling visibility leaves any current error
                            // in place.
                            registerState.value = registerState.value.copy(passwordVisible = !registerState.value.passwordVisible)
                        }
                        RegisterEmailEvent.Submit -> {
                            scope.launch {
                                // The submit reads and writes the remembered state holder itself.
                                registerEmailSubmit(account, registerState, sessionTick, availableNodes, availableLocations, selectedLocation, navController)
                            }
                        }
                        RegisterEmailEvent.Close -> {
                            navController.popBackStack()
                        }
                        RegisterEmailEvent.GoLogin -> {
                            // The registration entry is popped before login is pushed, so pressing
                            // back from login skips this form.
                            navController.popBackStack()
                            navController.navigate("login")
                        }
                    }
                }
            }
            
            RegisterEmailScreen(state = registerState.value, onEvent = handleRegisterEvent)
        }
    }
}
