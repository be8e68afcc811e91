package com.soldavio.embark

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Membership
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the navigation graph. Every screen reads and writes the same state holders passed in
 * here, so changes persist across route changes.
 */
internal class EmbarkAppContent(
    private val navController: androidx.navigation.NavHostController,
    private val startDestination: String,
    private val loggedIn: Boolean,
    private val scope: CoroutineScope,
    private val account: AccountFacade,
    private val memberTimeActive: Boolean,
    private val membership: Membership?,
    private val context: Context,
    private val vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val sessionTickDelegate: androidx.compose.runtime.MutableIntState,
    private val availableNodesDelegate: androidx.compose.runtime.MutableState<List<String>>,
    private val availableLocationsDelegate: androidx.compose.runtime.MutableState<List<LocationOption>>,
    private val selectedLocationDelegate: androidx.compose.runtime.MutableState<String?>,
    private val clashRunningDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val vpnConnectingDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val vpnErrorDelegate: androidx.compose.runtime.MutableState<String?>,
    private val durationLabelDelegate: androidx.compose.runtime.MutableState<String>,
    private val uploadLabelDelegate: androidx.compose.runtime.MutableState<String>,
    private val downloadLabelDelegate: androidx.compose.runtime.MutableState<String>,
    private val pendingMainTabDelegate: androidx.compose.runtime.MutableState<Int>,
    private val snackbar: SnackbarHostState,
    private val connectingStartedAtDelegate: androidx.compose.runtime.MutableLongState,
    private val pendingVpnStartDelegate: androidx.compose.runtime.MutableState<ProxyConfiguration?>,
    private val publicIpDelegate: androidx.compose.runtime.MutableState<String?>,
    private val announcementCacheDelegate: androidx.compose.runtime.MutableState<AnnouncementResult?>,
) {
    @Composable
    fun invoke(contentPadding: PaddingValues) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(contentPadding),
        ) {
            composable(Routes.MAIN) {
                if (!loggedIn) {
                    // The redirect runs inside an effect because navigating during composition is
                    // not allowed. The Unit key fires it once per entry.
                    LaunchedEffect(Unit) {
                        navController.navigate(Routes.LOGIN) {
                                // Pops back to the start destination and saves that stack, so
                                // restoreState can bring it back after login.
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                    // Returning here keeps mainPane from composing while logged out.
                    return@composable
                }
                mainPane(
                    scope = scope,
                    account = account,
                    memberTimeActive = memberTimeActive,
                    membership = membership,
                    context = context,
                    vpnPermissionLauncher = vpnLauncher,
                    sessionTicksState = sessionTickDelegate,
                    availableNodesState = availableNodesDelegate,
                    availableLocationsState = availableLocationsDelegate,
                    selectedLocationState = selectedLocationDelegate,
                    isRunningState = clashRunningDelegate,
                    isConnectingState = vpnConnectingDelegate,
                    vpnErrorState = vpnErrorDelegate,
                    durationLabelState = durationLabelDelegate,
                    uploadLabelState = uploadLabelDelegate,
                    downloadLabelState = downloadLabelDelegate,
                    pendingMainTabIndex = pendingMainTabDelegate,
                    snackbar = snackbar,
                    connectingStartedAtMillisState = connectingStartedAtDelegate,
                    pendingVpnStartConfigState = pendingVpnStartDelegate,
                    publicIpState = publicIpDelegate,
                    onOpenMemberPlans = {
                        navController.navigate(Routes.MEMBER_PLANS) { launchSingleTop = true }
                    },
                    onOpenLogin = { navController.navigate(Routes.LOGIN) { launchSingleTop = true } },
                    onOpenAccountActions = { navController.navigate(Routes.ACCOUNT_ACTIONS) { launchSingleTop = true } },
                    onOpenVpnSettings = { navController.navigate(Routes.VPN_SETTINGS) { launchSingleTop = true } },
                    onOpenDiagnostics = { navController.navigate(Routes.DIAGNOSTICS) { launchSingleTop = true } },
                    onOpenOffer = { navController.navigate(Routes.OFFERS) { launchSingleTop = true } },
                    onOpenUpdate = { navController.navigate(Routes.UPDATE) { launchSingleTop = true } },
                    onOpenUpload = { navController.navigate(Routes.UPLOAD) { launchSingleTop = true } },
                    onOpenSupport = { navController.navigate(Routes.SUPPORT) { launchSingleTop = true } },
                    onOpenUrl = { url ->
                        scope.launch {
                            AccountFacade.openUrl(account.activity, url)
                        }
                    },
                )

                // Announcements are only looked up while member time is active.
                if (memberTimeActive) {
                    // The cache value is a key, so clearing or replacing the cached announcement
                    // makes this lookup run again.
                    val announcement = remember(account.activity, announcementCacheDelegate.value, account) {
                        AnnouncementRegistry.getAnnouncement(account)
                    }
                    if (announcement != null) {
                        // On dismiss, the cache is cleared before the announcement is completed
                        // and the gate refreshed, so the gate can set a new cached announcement
                        // afterward.
                        AnnouncementDialog(
                            account = account,
                            announcement = announcement,
                            onDismiss = { popUpId ->
                                announcementCacheDelegate.value = null
                                account.completeAnnouncement(popUpId)
                                refreshAnnouncementGate(
                                    activity = account.activity,
                                    account = account,
                                    memberTimeActive = true,
                                    registeredAnnouncements = null,
                                    setCachedAnnouncement = { announcementCacheDelegate.value = it },
                                    onDisconnectRequired = {
                                        scope.launch {
                                            // The disconnect runs on the IO dispatcher so it does
                                            // not block the UI thread.
                                            withContext(Dispatchers.IO) {
                                                MemberDelivery.disconnectIfConnected(account)
                                            }
                                        }
                                    },
                                )
                            },
                        )
                    }
                }
            }
            composable(Routes.SUPPORT) {
                // Support is gated on active member time, not on login, and sends the user back to
                // main rather than to login.
                if (!memberTimeActive) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        navController.navigate(Routes.MAIN) { launchSingleTop = true }
                    }
                    return@composable
                }
                supportPane(
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.UPLOAD) {
                if (!loggedIn) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                    return@composable
                }
                uploadPane(
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    onUploaded = {
                        // Return to Main after a successful upload.
                        navController.navigate(Routes.MAIN) {
                            // Upload is removed from the stack (inclusive), so pressing back from
                            // main does not reopen the upload screen.
                            popUpTo(Routes.UPLOAD) {
                                inclusive = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.ACCOUNT_ACTIONS) {
                if (!loggedIn) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        // Unlike the other login redirects, this one has no popUpTo, so the
                        // existing back stack stays below login.
                        navController.navigate(Routes.LOGIN) {
                            launchSingleTop = true
                        }
                    }
                    return@composable
                }
                accountActionsPane(
                    account = account,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.MEMBER_PLANS) {
                // A new wrapper is built on each composition. It holds no state of its own, so
                // nothing is lost by rebuilding it.
                MemberPlansPaneContent(
                    navController = navController,
                    account = account,
                    snackbar = snackbar,
                ).invoke(
                    this,
                    it,
                )
            }
            // Offers has no login or member check here.
            composable(Routes.OFFERS) {
                MemberOfferPaneContent(
                    account = account,
                    navController = navController,
                    scope = scope,
                    context = context,
                    snackbar = snackbar,
                    sessionTickDelegate = sessionTickDelegate,
                    availableNodesDelegate = availableNodesDelegate,
                    availableLocationsDelegate = availableLocationsDelegate,
                    selectedLocationDelegate = selectedLocationDelegate,
                ).invoke(
                    this,
                    it,
                )
            }
            composable(Routes.LOGIN) {
                // A logged-in user reaching login is sent to main. launchSingleTop avoids stacking
                // a second main entry.
                if (loggedIn) {
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        navController.navigate(Routes.MAIN) { launchSingleTop = true }
                    }
                    return@composable
                }
                loginPane(
                    account = account,
                    snackbar = snackbar,
                    onSuccess = {
                        navController.navigate(Routes.MAIN) {
                            // After login the stack is reset to the start destination. Saved state
                            // is restored, so tabs from before the redirect come back.
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.VPN_SETTINGS) {
                vpnSettingsPane(
                    onBack = { navController.popBackStack() },
                )
            }
            composable(Routes.DIAGNOSTICS) {
                diagnosticsPane(
                    account = account,
                    isRunningState = clashRunningDelegate,
                    isConnectingState = vpnConnectingDelegate,
                    vpnErrorState = vpnErrorDelegate,
                    kernelLine = clashKernelStatusLine(context),
                    onBack = { navController.popBackStack() },
                )
            }
            composable(
                route = "purchase/{planId}",
                arguments = listOf(navArgument("planId") { type = NavType.StringType }),
            ) { backStackEntry ->
                val planId = backStackEntry.arguments?.getString("planId").orEmpty()
                purchasePane(
                    planId = planId,
                    account = account,
                    isMemberActive = memberTimeActive,
                    snackbar = snackbar,
                    onBack = { navController.popBackStack() },
                    onOpenVpn = { navController.navigate(Routes.MAIN) { launchSingleTop = true } },
                    onUnauthorized = {
                        navController.navigate(Routes.LOGIN) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                )
            }
            composable(Routes.UPDATE) {
                updatePane(
                    account = account,
                    arch = updateArchLabel(),
                    onBack = { navController.popBackStack() },
                    onOpenUrl = { url ->
                        scope.launch {
                            AccountFacade.openUrl(account.activity, url)
                        }
                    },
                )
            }
        }
    }
}
