/*
 * Hosts the member-time offer screen and turns its actions into account calls whose results flow
 * back into the shared node, location, selection and session-tick states. On first composition it
 * loads the offer into a local UI state. Plan-navigation events go to a remembered
 * MemberOfferEventHandler, while purchase and restore actions run inline on the supplied coroutine
 * scope. Buying sends a member code and day count to MainActivity.serve and hands the result to
 * MemberDelivery. Restoring validates and stores the returned config, then forwards it to
 * MemberConfigValidationRegistry.
 */
package com.soldavio.embark

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.member.offer.MemberOfferAction
import com.soldavio.embark.ui.screen.member.offer.MemberOfferScreen
import com.soldavio.embark.ui.screen.member.offer.MemberOfferUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen for the member-time offers. It writes node, location and selection state through the
 * shared states, so the main pane sees a purchase or restore without reloading.
 */
internal class MemberOfferPaneContent(
    private val account: AccountFacade,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbar: androidx.compose.material3.SnackbarHostState,
    private val sessionTick: androidx.compose.runtime.MutableIntState,
    private val availableNodes: androidx.compose.runtime.MutableState<List<VpnNode>>,
    private val availableLocations: androidx.compose.runtime.MutableState<List<LocationItem>>,
    private val selectedLocation: androidx.compose.runtime.MutableState<LocationItem>,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // remember keeps this state across recompositions, but it is rebuilt each time the
        // destination re-enters composition, and loadMemberOffer fills it in.
        val state = remember { mutableStateOf(MemberOfferUiState(null, false)) }
        // Keyed on Unit, so the load runs once each time the pane enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) { loadMemberOffer(account, state, snackbar) }
        // Close, other plans and the trial go through the panel's plans like the checkout; the
        // actions below serve or restore member time.
        val onEvent = remember(account, scope) {
            // Only account and scope are keys, so the handler keeps the context, snackbar and
            // states it first captured until one of those two changes.
            MemberOfferEventHandler(
                context, snackbar, selectedLocation, availableLocations, availableNodes,
                state, sessionTick, navController, account, scope,
            )
        }
        // Each purchase or restore action launches on the supplied scope, so its work is tied to
        // that scope's lifetime rather than to this composable.
        MemberOfferScreen(state.value, onEvent) { action ->
            when (action) {
                MemberOfferAction.ADD_60 -> {
                    // A fresh code is requested on every tap; a null or blank code stops here with
                    // a snackbar and nothing is served.
                    scope.launch {
                        val code = account.requestMemberTimeOfferCode()
                        if (code.isNullOrBlank()) {
                            snackbar.showSnackbar("Embark member code is not configured for this release")
                        } else {
                            // The serve result goes to MemberDelivery with openVpn false and null
                            // for setConfigGeneratedAtMillis; the shared node, location, selection
                            // and tick states are passed in for it to update.
                            MemberDelivery.handleServeResult(
                                result = MainActivity.serve(memberCode = code, days = 60, accountToken = account.accountToken),
                                account = account,
                                availableNodes = availableNodes,
                                availableLocations = availableLocations,
                                selectedLocation = selectedLocation,
                                                                setConfigGeneratedAtMillis = null,
                                sessionTicks = sessionTick,
                                navController = navController,
                                sourceLabel = "embark_iap",
                                snackbar = snackbar,
                                openVpn = false,
                            )
                        }
                    }
                }
                // Same path as ADD_60 except that serve is asked for 365 days, so the two branches
                // must be changed together.
                MemberOfferAction.ADD_365 -> {
                    scope.launch {
                        val code = account.requestMemberTimeOfferCode()
                        if (code.isNullOrBlank()) {
                            snackbar.showSnackbar("Embark member code is not configured for this release")
                        } else {
                            MemberDelivery.handleServeResult(
                                result = MainActivity.serve(memberCode = code, days = 365, accountToken = account.accountToken),
                                account = account,
                                availableNodes = availableNodes,
                                availableLocations = availableLocations,
                                selectedLocation = selectedLocation,
                                                                setConfigGeneratedAtMillis = null,
                                sessionTicks = sessionTick,
                                navController = navController,
                                sourceLabel = "embark_iap",
                                snackbar = snackbar,
                                openVpn = false,
                            )
                        }
                    }
                }
                MemberOfferAction.RESTORE -> {
                    scope.launch {
                        // The restore completes before any config is applied; its result carries
                        // both the config and the outcome status used below.
                        val result = account.restoreMemberTimePurchases()
                        try {
                            // The config is validated and written to mbm.json with cleanPrefs
                            // true; onValidated hands it to the registry, whose setters write
                            // straight into the shared node, location and selection states, while
                            // the generated-at and label setters are no-ops, so those values are
                            // not changed from here.
                            AccountFacade.validateAndStoreMemberConfig(
                                ctx = context,
                                config = result.config,
                                cleanPrefs = true,
                                file = "mbm.json",
                                listener = object : AccountFacade.ValidationListener {
                                    override fun onValidated(config: com.soldavio.embark.account.model.ServerConfig) {
                                        MemberConfigValidationRegistry.onConfigValidated(
                                            account = account,
                                            config = config,
                                            setAvailableNodes = { availableNodes.value = it },
                                            setAvailableLocations = { availableLocations.value = it },
                                            setSelectedLocation = { selectedLocation.value = it },
                                            setConfigGeneratedAtMillis = {},
                                            setDurationLabel = {},
                                            setUploadLabel = {},
                                            setDownloadLabel = {},
                                            sessionTicks = sessionTick,
                                            navController = navController,
                                            sourceLabel = "embark_iap",
                                        )
                                    }
                                },
                            )
                        } catch (throwable: Throwable) {
                            // Errors from validating or storing are shown and not rethrown, so the
                            // outcome snackbar below still follows; showSnackbar suspends until
                            // dismissed, so the two messages appear one after the other.
                            snackbar.showSnackbar("Failed to apply member config: ${throwable.message ?: "unknown error"}")
                        }
                        // Success and AlreadyRestored share one message; an Error whose message is
                        // null falls back to "Unable to restore purchases."
                        snackbar.showSnackbar(
                            when (result.result) {
                                MemberTimeRestoreResult.Success -> "Purchases restored."
                                MemberTimeRestoreResult.UserCanceled -> "Restore canceled."
                                MemberTimeRestoreResult.AlreadyRestored -> "Purchases restored."
                                is MemberTimeRestoreResult.Error -> result.result.message ?: "Unable to restore purchases."
                            },
                        )
                    }
                }
            }
        }
    }
}
