// Stand-in (stubs/): the Clash core's proxy and proxy-group records, written from the app's calls.
package com.github.kr328.clash.core.model

/**
 * This stub holds only a name, unlike the core's record, which also carries a title, subtitle,
 * type and delay.
 */
data class Proxy(val name: String) {
    /** Kinds of proxy group, from a config's `proxy-groups[].type`. */
    enum class Type(val configName: String) {
        Selector("select"), URLTest("url-test"), Fallback("fallback"), LoadBalance("load-balance"), Relay("relay"),
    }
}

/** [now] is the member the group currently routes through. */
data class ProxyGroup(val type: Proxy.Type, val proxies: List<Proxy>, val now: String)

/** Order of [ProxyGroup.proxies]: Default keeps the config's order. */
enum class ProxySort { Default }
