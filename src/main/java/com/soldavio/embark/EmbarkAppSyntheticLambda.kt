package com.soldavio.embark

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.soldavio.embark.ui.screen.help.HelpEvent
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsEvent
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The captured values mean different things depending on classId.
public class EmbarkAppSyntheticLambda(
    private val navController: Any?,
    private val scope: Any?,
    private val context: Any?,
    private val snackbar: Any?,
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * Secondary constructor for the help screen. Its parameter order differs from the primary one,
     * so context and scope are swapped into their slots, and classId is fixed at 2, which selects
     * the else branch of invoke.
     */
    public constructor(
        navController: NavHostController,
        context: Context,
        scope: CoroutineScope,
        snackbar: SnackbarHostState
    ) : this(navController, scope, context, snackbar, 2)

    /**
     * The slots are cast by classId. Branch 0 expects a NavHostController, a CoroutineScope, a
     * MutableState<VpnSettingsUiState> and a SnackbarHostState (branch 1, the Clash settings
     * builder, stands apart as embarkAppMetaFeatureSettings). Any other id expects the help-screen
     * set. A mismatch fails with ClassCastException at the cast.
     */
    public override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val event: VpnSettingsEvent = p1 as VpnSettingsEvent
                val controller = navController as NavHostController
                when (event) {
                    is VpnSettingsEvent.Back -> controller.popBackStack()

                    is VpnSettingsEvent.OpenQuickConnect -> controller.navigate("locations")

                    is VpnSettingsEvent.AutoConnectChanged -> {
                        // In branch 0 the context slot carries the screen state, not a Context.
                        // Assigning a copied value keeps the other fields and gives Compose a new
                        // value to observe.
                        val uiState = context as MutableState<VpnSettingsUiState>
                        uiState.value = uiState.value.copy(autoConnect = event.enabled)
                    }

                    is VpnSettingsEvent.KillSwitchChanged -> {
                        val uiState = context as MutableState<VpnSettingsUiState>
                        uiState.value = uiState.value.copy(killSwitch = event.enabled)
                    }

                    // Both events share one message. showSnackbar suspends, so it runs in the
                    // captured scope rather than on the caller.
                    is VpnSettingsEvent.OpenProtocol, is VpnSettingsEvent.OpenBypass -> {
                        val snackbarHost = snackbar as SnackbarHostState
                        (scope as CoroutineScope).launch {
                            snackbarHost.showSnackbar("\u9ad8\u7ea7\u80fd\u529b\u540e\u7eed\u5bf9\u63a5 CMFA service")
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val event: HelpEvent = p1 as HelpEvent
                val controller = navController as NavHostController
                // Back needs only the controller. Scope, context and snackbar are cast only for
                // the other events.
                if (event == HelpEvent.Back.INSTANCE) {
                    controller.popBackStack()
                } else {
                    val coroutineScope = scope as CoroutineScope
                    val appContext = context as Context
                    val snackbarHost = snackbar as SnackbarHostState
                    when (event) {
                        is HelpEvent.BrowseGuide -> {
                            // Normalising to exactly one trailing slash and then trimming it means
                            // a base with or without a final slash yields base + "/docs", never a
                            // doubled or missing slash.
                            val base = "https://app.example/".trim()
                            openExternal(
                                appContext, coroutineScope, snackbarHost,
                                (if (!base.endsWith("/")) "$base/" else base).trimEnd('/') + "/docs"
                            )
                        }

                        is HelpEvent.ContactSupport -> openExternal(
                            appContext, coroutineScope, snackbarHost,
                            "mailto:help@mail.example?subject=%E5%90%AF%E8%88%AA%20Support"
                        )

                        is HelpEvent.ReportBug -> controller.navigate("report_bug")

                        // Uri.encode percent-encodes the title, including any '/', so it stays a
                        // single argument segment of the route.
                        is HelpEvent.OpenPrivacy -> controller.navigate(
                            "legal/" + Uri.encode("\u9690\u79c1\u653f\u7b56")
                        )

                        is HelpEvent.OpenTerms -> controller.navigate(
                            "legal/" + Uri.encode("\u670d\u52a1\u6761\u6b3e")
                        )

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
