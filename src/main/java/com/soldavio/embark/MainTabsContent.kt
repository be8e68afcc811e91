/*
 * Shows one of three tab screens inside the scaffold padding, chosen by the shared mutable tab
 * state that both the caller and this code can write. Home and Settings events are turned into
 * calls on the caller's callbacks. The Home Subscribe and OpenMembership events instead switch the
 * tab to Subscribe, and the subscribe content gets a back action that switches it to Home. Each
 * event handler is remembered with the callbacks it uses as keys. The same lambda is then reused
 * across recompositions until one of those callbacks changes.
 */
package com.soldavio.embark

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.screen.home.HomeEvent
import com.soldavio.embark.ui.screen.home.HomeScreen
import com.soldavio.embark.ui.screen.home.HomeUiState
import com.soldavio.embark.ui.screen.settings.SettingsEvent
import com.soldavio.embark.ui.screen.settings.SettingsScreen
import com.soldavio.embark.ui.screen.settings.SettingsUiState

/** Content of the main tabs inside the scaffold padding: home, subscribe or settings. */
@Composable
fun MainTabsContent(
    paddingValues: PaddingValues,
    homeState: HomeUiState,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onCancelConnect: () -> Unit,
    onOpenLocations: () -> Unit,
    onOpenDetail: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    tab: MutableState<EmbarkTab>,
    subscribeContent: @Composable (onBack: () -> Unit) -> Unit,
    loggedIn: Boolean,
    accountSubtitle: String,
    onOpenVpnSettings: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenReferral: () -> Unit,
    onOpenAnnouncements: () -> Unit,
    onOpenHelp: () -> Unit,
) {
    // The size is filled before the padding is applied, so the box spans the whole area while its
    // content sits inside the scaffold's insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // Reading tab.value here subscribes this composition to the state, so any write to it
        // recomposes and swaps the shown screen.
        when (tab.value) {
            // The tab state is a remember key because the handler writes it. For example, a
            // HomeEvent.Subscribe sets the tab to Subscribe, and the next recomposition renders
            // subscribeContent in place of HomeScreen.
            EmbarkTab.Home -> HomeScreen(
                state = homeState,
                onEvent = remember(
                    onConnect,
                    onDisconnect,
                    onCancelConnect,
                    onOpenLocations,
                    onOpenDetail,
                    onLogin,
                    onRegister,
                    tab,
                ) {
                    { e: HomeEvent ->
                        when (e) {
                            is HomeEvent.Connect -> onConnect()
                            is HomeEvent.Disconnect -> onDisconnect()
                            is HomeEvent.CancelConnect -> onCancelConnect()
                            is HomeEvent.OpenLocations -> onOpenLocations()
                            is HomeEvent.OpenConnectionDetail -> onOpenDetail()
                            is HomeEvent.Login -> onLogin()
                            is HomeEvent.Register -> onRegister()
                            is HomeEvent.Subscribe, is HomeEvent.OpenMembership -> tab.value = EmbarkTab.Subscribe
                        }
                    }
                },
            )

            // The remembered back action only resets the tab to Home; what else happens on back is
            // left to subscribeContent.
            EmbarkTab.Subscribe -> subscribeContent(
                remember(tab) { { tab.value = EmbarkTab.Home } },
            )

            // SettingsUiState is rebuilt on each recomposition from loggedIn and accountSubtitle,
            // so the auth banner appears only while logged out. onLogin and onRegister are keys
            // because the router receives them.
            EmbarkTab.Settings -> SettingsScreen(
                state = SettingsUiState(
                    showAuthBanner = !loggedIn,
                    accountSubtitle = accountSubtitle,
                ),
                onEvent = remember(
                    onOpenVpnSettings,
                    onOpenAccount,
                    onOpenReferral,
                    onOpenAnnouncements,
                    onOpenHelp,
                    onLogin,
                    onRegister,
                ) {
                    { e: SettingsEvent ->
                        MainTabsSettingsRouter(
                            e, onOpenVpnSettings, onOpenAccount, onOpenReferral, onOpenAnnouncements, onOpenHelp,
                            onLogin, onRegister,
                        )
                    }
                },
            )
        }
    }
}
