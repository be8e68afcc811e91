/*
 * One Unit-returning function object does three unrelated jobs, chosen by classId. Id 0 applies
 * VPN settings events, id 1 builds the app-settings preference screen over a
 * ConfigurationOverride, and any other id handles help-screen events. Its four untyped slots are
 * cast inside each branch. The secondary constructor is the only typed way to build an instance,
 * and it always yields the help variant. Screen changes go through MutableState copies, messages
 * through the captured scope, and settings actions through the design's request channel with
 * trySend, so invoke itself never suspends.
 */
package com.soldavio.embark

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.preference.OnChangedListener
import com.github.kr328.clash.design.preference.Preference
import com.github.kr328.clash.design.preference.PreferenceScreen
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.clickable
import com.github.kr328.clash.design.preference.editableTextList
import com.github.kr328.clash.design.preference.selectableList
import com.soldavio.embark.ui.screen.help.HelpEvent
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsEvent
import com.soldavio.embark.ui.screen.vpn_settings.VpnSettingsUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The captured values mean different things depending on classId.
public class SettingsAndHelpHandler(
    private val controllerOrOverride: Any?,
    private val scopeOrBooleanValues: Any?,
    private val contextOrState: Any?,
    private val snackbarOrDesign: Any?,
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
     * MutableState<VpnSettingsUiState> and a SnackbarHostState. Branch 1 expects a
     * ConfigurationOverride, an Array<Boolean?>, an Array<Int> and an AppSettingsDesign. Any other
     * id expects the help-screen set. A mismatch fails with ClassCastException at the cast.
     */
    public override fun invoke(arg: Any?) {
        // The when is a statement, so any id other than 0 or 1 falls to else instead of failing.
        when (classId) {
            0 -> {
                val event: VpnSettingsEvent = arg as VpnSettingsEvent
                // The controller is cast before the event is examined, so a wrong first slot fails
                // even for events that never use it.
                val controller = controllerOrOverride as NavHostController
                when (event) {
                    is VpnSettingsEvent.Back -> controller.popBackStack()

                    is VpnSettingsEvent.OpenQuickConnect -> controller.navigate("locations")

                    is VpnSettingsEvent.AutoConnectChanged -> {
                        // In branch 0 the contextOrState slot carries the screen state, not a Context.
                        // Assigning a copied value keeps the other fields and gives Compose a new
                        // value to observe.
                        val uiState = contextOrState as MutableState<VpnSettingsUiState>
                        uiState.value = uiState.value.copy(autoConnect = event.enabled)
                    }

                    is VpnSettingsEvent.KillSwitchChanged -> {
                        val uiState = contextOrState as MutableState<VpnSettingsUiState>
                        // This uses the same copy pattern as auto-connect; each toggle changes
                        // only its own field.
                        uiState.value = uiState.value.copy(killSwitch = event.enabled)
                    }

                    // Both events share one message. showSnackbar suspends, so it runs in the
                    // captured scope rather than on the caller.
                    is VpnSettingsEvent.OpenProtocol, is VpnSettingsEvent.OpenBypass -> {
                        // The snackbar host is cast only for these two events, so the other
                        // settings events work whatever that slot holds.
                        val snackbarHost = snackbarOrDesign as SnackbarHostState
                        (scopeOrBooleanValues as CoroutineScope).launch {
                            // Each event launches its own coroutine. SnackbarHostState shows one
                            // message at a time, so rapid taps queue their messages.
                            snackbarHost.showSnackbar("\u9ad8\u7ea7\u80fd\u529b\u540e\u7eed\u5bf9\u63a5 CMFA service")
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Branch 1 builds the settings screen itself; arg is the screen to fill.
            1 -> {
                val screen = arg as PreferenceScreen
                // The age-key rows come first. Each click only sends a request, and trySend does
                // not suspend, so the click handler returns at once.
                screen.category(R.string.age_key_category)
                // The design is needed both by the age-key rows here and by the geo import rows at
                // the end.
                val design = snackbarOrDesign as AppSettingsDesign
                screen.clickable(
                    title = R.string.age_key_type_x25519,
                    summary = R.string.age_key_generate_summary,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.GenerateAgeKeyX25519) } },
                )
                screen.clickable(
                    title = R.string.age_key_type_hybrid,
                    summary = R.string.age_key_generate_summary,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.GenerateAgeKeyHybrid) } },
                )

                screen.category(R.string.settings)
                // Branch 1 keeps the override in the slot that branch 0 uses for the controller.
                val configurationOverride = controllerOrOverride as ConfigurationOverride
                // These two arrays are shared by every boolean item below. The value at each index
                // goes with the label at the same index.
                val booleanValues = scopeOrBooleanValues as Array<Boolean?>
                val booleanValuesText = contextOrState as Array<Int>
                // The next three rows share the boolean arrays and have no dependency callback, so
                // the sniffer switch never disables them.
                selectableList(
                    screen, configurationOverride::unifiedDelay, booleanValues, booleanValuesText,
                    R.string.unified_delay
                )
                selectableList(
                    screen, configurationOverride::geodataMode, booleanValues, booleanValuesText,
                    R.string.geodata_mode
                )
                selectableList(
                    screen, configurationOverride::tcpConcurrent, booleanValues, booleanValuesText,
                    R.string.tcp_concurrent
                )
                // Four values and four labels, index-aligned; null pairs with dont_modify, meaning
                // the field is left unset.
                selectableList(
                    screen,
                    configurationOverride::findProcessMode,
                    arrayOf(
                        null,
                        ConfigurationOverride.FindProcessMode.Off,
                        ConfigurationOverride.FindProcessMode.Strict,
                        ConfigurationOverride.FindProcessMode.Always
                    ),
                    arrayOf(R.string.dont_modify, R.string.off, R.string.strict, R.string.always),
                    R.string.find_process_mode,
                    null
                )

                // The sniffer switch comes next, followed by every row it governs.
                screen.category(R.string.sniffer_setting)
                // The same list goes to the sniffer switch's callback and to every dependent item
                // below. It must exist before snifferEnable is created and be fully populated
                // before the listener runs.
                val dependencies = ArrayList<Any?>()
                // The returned item is kept so its listener can be fired once every dependent item
                // is added.
                val snifferEnable = selectableList(
                    screen,
                    configurationOverride.sniffer::enable,
                    arrayOf<Boolean?>(null, true, false),
                    arrayOf(R.string.dont_modify, R.string.enabled, R.string.disabled),
                    R.string.strategy,
                    { enable ->
                        // The sniffer rows apply only while the override forces the sniffer on.
                        enable.listener = OnChangedListener {
                            // With enable == true, both null and false disable all dependent rows.
                            // The override is read each time the listener runs, so it reflects the
                            // current value.
                            dependencies.forEach { (it as Preference).enabled = configurationOverride.sniffer.enable == true }
                        }
                    }
                )
                // sniffer and sniff are read once, and the bound references point at the nested
                // objects held now.
                val sniffer = configurationOverride.sniffer
                editableTextList(
                    screen, sniffer.sniff.http::ports, R.string.sniff_http_ports,
                    dependencies::add
                )
                val sniff = sniffer.sniff
                selectableList(
                    screen, sniff.http::overrideDestination, booleanValues, booleanValuesText,
                    R.string.sniff_http_override_destination,
                    dependencies::add
                )
                editableTextList(
                    screen, sniff.tls::ports, R.string.sniff_tls_ports,
                    dependencies::add
                )
                selectableList(
                    screen, sniff.tls::overrideDestination, booleanValues, booleanValuesText,
                    R.string.sniff_tls_override_destination,
                    dependencies::add
                )
                editableTextList(
                    screen, sniff.quic::ports, R.string.sniff_quic_ports,
                    dependencies::add
                )
                selectableList(
                    screen, sniff.quic::overrideDestination, booleanValues, booleanValuesText,
                    R.string.sniff_quic_override_destination,
                    dependencies::add
                )
                // From here on, the rows bind to fields directly on sniffer rather than on sniff.
                selectableList(
                    screen, configurationOverride.sniffer::forceDnsMapping, booleanValues, booleanValuesText,
                    R.string.force_dns_mapping,
                    dependencies::add
                )
                selectableList(
                    screen, configurationOverride.sniffer::parsePureIp, booleanValues, booleanValuesText,
                    R.string.parse_pure_ip,
                    dependencies::add
                )
                selectableList(
                    screen, configurationOverride.sniffer::overrideDestination, booleanValues, booleanValuesText,
                    R.string.override_destination,
                    dependencies::add
                )
                // The four domain and address lists are dependencies too, so the switch governs
                // every sniffer row.
                editableTextList(
                    screen, configurationOverride.sniffer::forceDomain, R.string.force_domain,
                    dependencies::add
                )
                editableTextList(
                    screen, configurationOverride.sniffer::skipDomain, R.string.skip_domain,
                    dependencies::add
                )
                editableTextList(
                    screen, configurationOverride.sniffer::skipSrcAddress, R.string.skip_src_address,
                    dependencies::add
                )
                editableTextList(
                    screen, configurationOverride.sniffer::skipDstAddress, R.string.skip_dst_address,
                    dependencies::add
                )
                // Notify the sniffer switch's listener once all dependent items are added.
                val listener: OnChangedListener? = snifferEnable.listener
                // This sets each row's initial enabled state from the current override value. If
                // the configure block set no listener, nothing runs.
                listener?.onChanged()

                // Each of the four import rows sends its own request type through the same
                // channel.
                screen.category(R.string.geox_files)
                screen.clickable(
                    title = R.string.import_geoip_file,
                    summary = R.string.press_to_import,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.ImportGeoIp) } },
                )
                screen.clickable(
                    title = R.string.import_geosite_file,
                    summary = R.string.press_to_import,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.ImportGeoSite) } },
                )
                screen.clickable(
                    title = R.string.import_country_file,
                    summary = R.string.press_to_import,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.ImportCountry) } },
                )
                screen.clickable(
                    title = R.string.import_asn_file,
                    summary = R.string.press_to_import,
                    configure = { it.clicked = { design.requests.trySend(AppSettingsDesign.Request.ImportAsn) } },
                )
            }

            else -> {
                // arg must be a HelpEvent, so a settings event sent to this variant fails at this
                // cast.
                val event: HelpEvent = arg as HelpEvent
                val controller = controllerOrOverride as NavHostController
                // Back needs only the controller. Scope, context and snackbar are cast only for
                // the other events.
                if (event == HelpEvent.Back.INSTANCE) {
                    controller.popBackStack()
                } else {
                    // The slots hold scope, context and snackbar in this order because the
                    // secondary constructor swapped context and scope into place.
                    val coroutineScope = scopeOrBooleanValues as CoroutineScope
                    val appContext = contextOrState as Context
                    val snackbarHost = snackbarOrDesign as SnackbarHostState
                    // All three are cast before this point even for ReportBug, OpenPrivacy and
                    // OpenTerms, which use only the controller, so those events also need the full
                    // set of help-screen slots.
                    when (event) {
                        is HelpEvent.BrowseGuide -> {
                            // Normalising to exactly one trailing slash and then trimming it means
                            // a base with or without a final slash yields base + "/docs", never a
                            // doubled or missing slash.
                            val base = "https://app.example/".trim()
                            // Traced with a base of "x", the steps give "x", then "x/", then "x",
                            // then "x/docs". A base of "x/" skips the append and reaches the same
                            // "x/docs".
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
