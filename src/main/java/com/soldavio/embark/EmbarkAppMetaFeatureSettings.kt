package com.soldavio.embark

import com.github.kr328.clash.core.`Clash$$ExternalSyntheticLambda0`
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.`MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`
import com.github.kr328.clash.design.`NetworkSettingsDesign$screen$1$2`
import com.github.kr328.clash.design.`OverrideSettingsDesign$$ExternalSyntheticLambda1`
import com.github.kr328.clash.design.preference.OnChangedListener
import com.github.kr328.clash.design.preference.PreferenceScreen
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.clickable
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.android.gms.internal.mlkit_vision_common.zzar

/**
 * Branch 1 of [EmbarkAppSyntheticLambda], moved aside: the shrinker merged the Clash meta-feature
 * settings screen builder into that class. p1 is the screen to fill; the slots hold the
 * override, the dependency flags, the ids and the settings design. Nothing in the app builds it.
 */
internal fun embarkAppMetaFeatureSettings(p1: Any?, navController: Any?, scope: Any?, context: Any?, snackbar: Any?) {
    val screen = p1 as PreferenceScreen
    screen.category(R.string.age_key_category)
    val design = snackbar as AppSettingsDesign
    screen.clickable(
        title = R.string.age_key_type_x25519,
        summary = R.string.age_key_generate_summary,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 0),
    )
    screen.clickable(
        title = R.string.age_key_type_hybrid,
        summary = R.string.age_key_generate_summary,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 1),
    )

    screen.category(R.string.settings)
    val configurationOverride = navController as ConfigurationOverride
    // These two arrays are shared by every boolean item below. The value at each index
    // goes with the label at the same index.
    val booleanValues = scope as Array<Boolean?>
    val booleanValuesText = context as Array<Int>
    zzar.selectableList(
        screen, configurationOverride::unifiedDelay, booleanValues, booleanValuesText,
        R.string.unified_delay
    )
    zzar.selectableList(
        screen, configurationOverride::geodataMode, booleanValues, booleanValuesText,
        R.string.geodata_mode
    )
    zzar.selectableList(
        screen, configurationOverride::tcpConcurrent, booleanValues, booleanValuesText,
        R.string.tcp_concurrent
    )
    // Four values and four labels, index-aligned; null pairs with dont_modify, meaning
    // the field is left unset.
    zzar.selectableList(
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
        `Clash$$ExternalSyntheticLambda0`(6)
    )

    screen.category(R.string.sniffer_setting)
    // The same list goes to the sniffer switch's callback and to every dependent item
    // below. It must exist before snifferEnable is created and be fully populated
    // before the listener runs.
    val dependencies = ArrayList<Any?>()
    // The returned item is kept so its listener can be fired once every dependent item
    // is added.
    val snifferEnable = zzar.selectableList(
        screen,
        configurationOverride.sniffer::enable,
        arrayOf<Boolean?>(null, true, false),
        arrayOf(R.string.dont_modify, R.string.enabled, R.string.disabled),
        R.string.strategy,
        `OverrideSettingsDesign$$ExternalSyntheticLambda1`(configurationOverride, dependencies, 1)
    )
    val sniffer = configurationOverride.sniffer
    zzxa.editableTextList(
        screen, sniffer.sniff.http::ports, R.string.sniff_http_ports,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 14)
    )
    val sniff = sniffer.sniff
    zzar.selectableList(
        screen, sniff.http::overrideDestination, booleanValues, booleanValuesText,
        R.string.sniff_http_override_destination,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 2)
    )
    zzxa.editableTextList(
        screen, sniff.tls::ports, R.string.sniff_tls_ports,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 3)
    )
    zzar.selectableList(
        screen, sniff.tls::overrideDestination, booleanValues, booleanValuesText,
        R.string.sniff_tls_override_destination,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 4)
    )
    zzxa.editableTextList(
        screen, sniff.quic::ports, R.string.sniff_quic_ports,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 5)
    )
    zzar.selectableList(
        screen, sniff.quic::overrideDestination, booleanValues, booleanValuesText,
        R.string.sniff_quic_override_destination,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 6)
    )
    zzar.selectableList(
        screen, configurationOverride.sniffer::forceDnsMapping, booleanValues, booleanValuesText,
        R.string.force_dns_mapping,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 7)
    )
    zzar.selectableList(
        screen, configurationOverride.sniffer::parsePureIp, booleanValues, booleanValuesText,
        R.string.parse_pure_ip,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 8)
    )
    zzar.selectableList(
        screen, configurationOverride.sniffer::overrideDestination, booleanValues, booleanValuesText,
        R.string.override_destination,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 9)
    )
    zzxa.editableTextList(
        screen, configurationOverride.sniffer::forceDomain, R.string.force_domain,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 10)
    )
    zzxa.editableTextList(
        screen, configurationOverride.sniffer::skipDomain, R.string.skip_domain,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 11)
    )
    zzxa.editableTextList(
        screen, configurationOverride.sniffer::skipSrcAddress, R.string.skip_src_address,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 12)
    )
    zzxa.editableTextList(
        screen, configurationOverride.sniffer::skipDstAddress, R.string.skip_dst_address,
        `NetworkSettingsDesign$screen$1$2`(dependencies, List::class.java, 13)
    )
    // Notify the sniffer switch's listener once all dependent items are added.
    val listener: OnChangedListener? = snifferEnable.listener
    listener?.onChanged()

    screen.category(R.string.geox_files)
    screen.clickable(
        title = R.string.import_geoip_file,
        summary = R.string.press_to_import,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 2),
    )
    screen.clickable(
        title = R.string.import_geosite_file,
        summary = R.string.press_to_import,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 3),
    )
    screen.clickable(
        title = R.string.import_country_file,
        summary = R.string.press_to_import,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 4),
    )
    screen.clickable(
        title = R.string.import_asn_file,
        summary = R.string.press_to_import,
        configure = `MetaFeatureSettingsDesign$$ExternalSyntheticLambda1`(design, 5),
    )
}
