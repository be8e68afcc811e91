/*
 * Supplies a composable navigation destination that renders either the VPN settings screen or the
 * help screen, depending on which public constructor built the object. Each constructor fixes
 * classId and what goes in the shared slot. invoke branches on classId, remembers an event handler
 * built from the stored controller, scope and snackbar, and passes it to the chosen screen.
 */
package com.soldavio.embark

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.help.HelpScreen
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsScreen
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsUiState

import kotlinx.coroutines.CoroutineScope

/**
 * locationOrContext holds a MutableState<LocationItem> when classId is 0 and a Context when classId
 * is 1; invoke casts it accordingly.
 */
public class EmbarkAppNavContent private constructor(
    private val classId: Int,
    private val navController: NavHostController,
    private val locationOrContext: Any,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
) {
    /**
     * Help-screen variant (classId 1). The Context is stored in the locationOrContext slot.
     */
    public constructor(
        navController: NavHostController,
        context: Context,
        scope: CoroutineScope,
        snackbar: SnackbarHostState
    ) : this(1, navController, context, scope, snackbar)

    /**
     * VPN-settings variant (classId 0); the selected location state is stored in the shared slot.
     */
    public constructor(
        navController: NavHostController,
        scope: CoroutineScope,
        selectedLocation: MutableState<LocationItem>,
        snackbar: SnackbarHostState
    ) : this(0, navController, selectedLocation, scope, snackbar)

    @Composable
    public operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only the two public constructors set classId, to 0 or 1, so the else branch is reached
        // only for the help variant.
        when (classId) {
            0 -> {
                // The location title is read only when this state is first remembered, so later
                // changes to the selected location do not update selectedLocationName while this
                // remembered state is kept.
                val vpnSettingsState = remember {
                    mutableStateOf(
                        VpnSettingsUiState(
                            selectedLocationName = (locationOrContext as MutableState<LocationItem>).value.title,
                            autoConnect = false,
                            killSwitch = false
                        )
                    )
                }
                val uiState = vpnSettingsState.value
                // The handler is rebuilt only when navController or scope changes, and it is given
                // the state holder itself rather than the value read above.
                val onEvent = remember(navController, scope) {
                    SettingsAndHelpHandler(navController, scope, vpnSettingsState, snackbar, 0)
                }
                VpnSettingsScreen(uiState, onEvent)
            }

            else -> {
                val context = locationOrContext as Context
                // Context is part of the key here because it is also a constructor argument of the
                // handler in this branch.
                val onEvent = remember(navController, context, scope) {
                    SettingsAndHelpHandler(navController, context, scope, snackbar)
                }
                HelpScreen(null, onEvent)
            }
        }
    }
}
