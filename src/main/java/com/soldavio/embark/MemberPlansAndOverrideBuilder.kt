/*
 * One function object serves three unrelated jobs, chosen by classId. Id 0 applies member-plans
 * events to a MutableState of MemberPlansUiState, id 1 fills a PreferenceScreen with editors bound
 * to a ConfigurationOverride, and any other id emits plan rows into a LazyListScope. The slots
 * first, second and third hold different things for each id, and each branch casts them as it
 * needs, so mismatched slots fail only when invoke runs. Every branch returns Unit.
 */
package com.soldavio.embark

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.preference.NullableTextAdapter
import com.github.kr328.clash.design.preference.OnChangedListener
import com.github.kr328.clash.design.preference.Preference
import com.github.kr328.clash.design.preference.PreferenceScreen
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.editableText
import com.github.kr328.clash.design.preference.editableTextList
import com.github.kr328.clash.design.preference.editableTextMap
import com.github.kr328.clash.design.preference.selectableList
import com.soldavio.embark.ui.screen.help.ticket.ListItemKey
import com.soldavio.embark.ui.screen.member.plans.PlanListItemContent
import com.soldavio.embark.ui.screen.member.plans.MemberPlansEvent
import com.soldavio.embark.ui.screen.member.plans.MemberPlansUiState

// Shared lambda class; the body that runs is selected by classId.
class MemberPlansAndOverrideBuilder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Int
) : (Any?) -> Any? {

    /**
     * Arguments are stored as first=list, second=function, third=state, matching the casts in the
     * branch for class id 2.
     */
    constructor(list: List<*>, state: MemberPlansUiState, function: Function1<*, *>) : this(list, function, state, 2)

    /**
     * Generic type arguments such as those of MutableState and Array are not checked by these
     * casts at runtime, so a wrong element type shows up only where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (classId) {
            // For id 0, first is a no-argument close callback, second takes the chosen plan id,
            // and third is the screen state.
            0 -> {
                val event = arg as MemberPlansEvent
                val state = third as MutableState<MemberPlansUiState>
                when (event) {
                    MemberPlansEvent.Close -> (first as () -> Any?).invoke()
                    is MemberPlansEvent.PeriodChanged -> {
                        val value = state.value
                        val unit = event.unit
                        // Switching period selects the first plan with that unit. If none matches,
                        // the selection becomes null, so Continue then does nothing.
                        val plan = state.value.plans.firstOrNull { it.period.unit == unit }
                        // Both fields change in one assignment, so observers never see the new
                        // unit paired with the old plan id. For example, with a Month plan a and a
                        // Year plan b, PeriodChanged(Year) sets unit Year and plan id b.
                        state.value = value.copy(selectedUnit = unit, selectedPlanId = plan?.id)
                    }
                    is MemberPlansEvent.SelectPlan -> {
                        // The id is stored without checking it against the plan list or the
                        // selected unit.
                        state.value = state.value.copy(selectedPlanId = event.id)
                    }
                    MemberPlansEvent.Continue -> {
                        // Continue with no plan selected is ignored, so the callback never
                        // receives null.
                        val selectedPlanId = state.value.selectedPlanId ?: return Unit
                        (second as (String) -> Any?).invoke(selectedPlanId)
                    }
                }
                // Every event ends here, and the return values of the close and continue callbacks
                // are discarded.
                return Unit
            }
            // For id 1, first is the override, second the shared boolean values, and third their
            // label string ids.
            1 -> {
                val screen = arg as PreferenceScreen
                screen.category(R.string.general)
                val override = first as ConfigurationOverride
                // One Port adapter is reused for all five port fields.
                val portAdapter = NullableTextAdapter.Port
                screen.editableText(override::httpPort, portAdapter, R.string.http_port, R.string.disabled)
                screen.editableText(override::socksPort, portAdapter, R.string.socks_port, R.string.disabled)
                screen.editableText(override::redirectPort, portAdapter, R.string.redirect_port, R.string.disabled)
                screen.editableText(override::tproxyPort, portAdapter, R.string.tproxy_port, R.string.disabled)
                screen.editableText(override::mixedPort, portAdapter, R.string.mixed_port, R.string.disabled)
                editableTextList(screen, override::authentication, R.string.authentication, null)
                // Each value array and its text array are paired by index, so both must keep the
                // same length and order.
                val booleanValues = second as Array<Boolean?>
                val booleanTexts = third as Array<Int>
                selectableList(screen, override::allowLan, booleanValues, booleanTexts, R.string.allow_lan, null)
                selectableList(screen, override::ipv6, booleanValues, booleanTexts, R.string.ipv6, null)
                val stringAdapter = NullableTextAdapter.String
                screen.editableText(override::bindAddress, stringAdapter, R.string.bind_address, R.string.default_)
                screen.editableText(override::externalController, stringAdapter, R.string.external_controller, R.string.default_)
                screen.editableText(override::externalControllerTLS, stringAdapter, R.string.external_controller_tls, R.string.default_)
                // Nested references such as this one bind to the sub-object that override holds
                // now, so edits go into that instance.
                editableTextList(screen, override.externalControllerCors::allowOrigins, R.string.allow_origins, null)
                selectableList(screen, override.externalControllerCors::allowPrivateNetwork, booleanValues, booleanTexts, R.string.allow_private_network, null)
                screen.editableText(override::secret, stringAdapter, R.string.secret, R.string.default_)
                // The leading null pairs with "don't modify" and leaves the field unchanged.
                selectableList(
                    screen,
                    override::mode,
                    arrayOf(null, TunnelState.Mode.Direct, TunnelState.Mode.Global, TunnelState.Mode.Rule),
                    arrayOf(R.string.dont_modify, R.string.direct_mode, R.string.global_mode, R.string.rule_mode),
                    R.string.mode,
                    null
                )
                // Log level follows the same null-first layout as mode, with six values paired
                // with six labels.
                selectableList(
                    screen,
                    override::logLevel,
                    arrayOf(null, LogMessage.Level.Info, LogMessage.Level.Warning, LogMessage.Level.Error, LogMessage.Level.Debug, LogMessage.Level.Silent),
                    arrayOf(R.string.dont_modify, R.string.info, R.string.warning, R.string.error, R.string.debug, R.string.silent),
                    R.string.log_level,
                    null
                )
                editableTextMap(screen, override::hosts, R.string.hosts, null)
                // The general rows end here; from this category on, the rows belong to DNS.
                screen.category(R.string.dns)
                // Preferences that depend on the DNS strategy are collected here.
                val dnsDependencies = ArrayList<Any>()
                // The strategy listener receives the same dnsDependencies list. It is empty here,
                // and the preferences added below become visible to the listener through that
                // shared list.
                val strategy = selectableList(
                    screen,
                    override.dns::enable,
                    arrayOf(null, true, false),
                    arrayOf(R.string.dont_modify, R.string.force_enable, R.string.use_built_in),
                    R.string.strategy,
                    { strategy ->
                        // The DNS rows apply only while the override forces DNS on.
                        strategy.listener = OnChangedListener {
                            // The check is enable == true, so null (don't modify) and false
                            // (built-in) both disable every row, and only true enables them.
                            dnsDependencies.forEach { (it as Preference).enabled = override.dns.enable == true }
                        }
                    }
                )
                // appendSystemDns lives under override.app but is still registered as a DNS
                // dependency, so the strategy controls it too.
                selectableList(screen, override.dns::preferH3, booleanValues, booleanTexts, R.string.prefer_h3, dnsDependencies::add)
                // Each dnsDependencies::add registers the created preference, so the list grows in
                // the order the rows are created.
                screen.editableText(override.dns::listen, stringAdapter, R.string.listen, R.string.disabled, dnsDependencies::add)
                selectableList(screen, override.app::appendSystemDns, booleanValues, booleanTexts, R.string.append_system_dns, dnsDependencies::add)
                selectableList(screen, override.dns::ipv6, booleanValues, booleanTexts, R.string.ipv6, dnsDependencies::add)
                selectableList(screen, override.dns::useHosts, booleanValues, booleanTexts, R.string.use_hosts, dnsDependencies::add)
                selectableList(
                    screen,
                    override.dns::enhancedMode,
                    arrayOf(null, ConfigurationOverride.DnsEnhancedMode.None, ConfigurationOverride.DnsEnhancedMode.FakeIp, ConfigurationOverride.DnsEnhancedMode.Mapping),
                    arrayOf(R.string.dont_modify, R.string.disabled, R.string.fakeip, R.string.mapping),
                    R.string.enhanced_mode,
                    dnsDependencies::add
                )
                editableTextList(screen, override.dns::nameServer, R.string.name_server, dnsDependencies::add)
                editableTextList(screen, override.dns::fallback, R.string.fallback, dnsDependencies::add)
                editableTextList(screen, override.dns::defaultServer, R.string.default_name_server, dnsDependencies::add)
                editableTextList(screen, override.dns::fakeIpFilter, R.string.fakeip_filter, dnsDependencies::add)
                selectableList(
                    screen,
                    override.dns::fakeIPFilterMode,
                    arrayOf(null, ConfigurationOverride.FilterMode.BlackList, ConfigurationOverride.FilterMode.WhiteList, ConfigurationOverride.FilterMode.Rule),
                    arrayOf(R.string.dont_modify, R.string.blacklist, R.string.whitelist, R.string.rule),
                    R.string.fakeip_filter_mode,
                    dnsDependencies::add
                )
                // dns is read once and reused for the fallback-filter rows, which bind to the dns
                // object held at this moment.
                val dns = override.dns
                selectableList(screen, dns.fallbackFilter::geoIp, booleanValues, booleanTexts, R.string.geoip_fallback, dnsDependencies::add)
                screen.editableText(dns.fallbackFilter::geoIpCode, stringAdapter, R.string.geoip_fallback_code, R.string.raw_cn, dnsDependencies::add)
                editableTextList(screen, dns.fallbackFilter::domain, R.string.domain_fallback, dnsDependencies::add)
                editableTextList(screen, dns.fallbackFilter::ipcidr, R.string.ipcidr_fallback, dnsDependencies::add)
                // This is the last registration, so the list is complete before the listener is
                // fired below.
                editableTextMap(screen, override.dns::nameserverPolicy, R.string.name_server_policy, dnsDependencies::add)
                // Apply the current strategy to its dependent preferences once.
                strategy.listener?.onChanged()
                return Unit
            }
            else -> {
                // Every id other than 0 or 1 lands here, not only the 2 set by the secondary
                // constructor.
                val content = arg as LazyListScope
                // Here first is the list, second the function and third the state, as set by the
                // secondary constructor.
                val list = first as List<Any>
                val size = list.size
                // Two ListItemKey objects, built with different first arguments over the same
                // list, supply the key lookup and the content-type lookup.
                val key = ListItemKey(5, list)
                val contentType = ListItemKey(6, list)
                // third is a plain MemberPlansUiState captured when the builder was made, not a
                // MutableState, so every row uses that snapshot.
                val itemContent = PlanListItemContent(list, third as MemberPlansUiState, second as (MemberPlansEvent) -> Unit)
                // The item count is list.size, so key, contentType and itemContent are all indexed
                // into the same list.
                content.items(size, { index -> key(index)!! }, contentType) { index -> itemContent(index) }
                return Unit
            }
        }
    }
}
