/*
 * After a subscription activates, navigates to main, then sets the shared pendingMainTab holder to
 * Home.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.soldavio.embark.ui.component.EmbarkTab

internal fun embarkAppOnSubscriptionActivated(
    navController: NavHostController,
    pendingMainTab: MutableState<EmbarkTab>,
) {
    navigateMain(navController)
    pendingMainTab.value = EmbarkTab.Home
}
