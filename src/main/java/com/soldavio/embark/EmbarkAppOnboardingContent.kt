/*
 * Shows the onboarding screen with a fresh default UI state and turns its CreateAccount, Login and
 * Close events into navigation calls.
 */
package com.soldavio.embark

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.soldavio.embark.ui.screen.onboarding.OnboardingEvent
import com.soldavio.embark.ui.screen.onboarding.OnboardingScreen
import com.soldavio.embark.ui.screen.onboarding.OnboardingUiState

@Composable
internal fun EmbarkAppOnboardingContent(
    navController: NavHostController,
    loggedIn: Boolean,
) {
    OnboardingScreen(
        uiState = OnboardingUiState(),
        onEvent = { event ->
            when (event) {
                OnboardingEvent.CreateAccount -> navController.navigate("register_email")
                OnboardingEvent.Login -> navigateLogin(navController)
                // Close picks main when loggedIn is true and login otherwise, using the loggedIn
                // value this composable was called with.
                OnboardingEvent.Close -> {
                    if (loggedIn) navigateMain(navController)
                    else navigateLogin(navController)
                }
            }
        },
    )
}
