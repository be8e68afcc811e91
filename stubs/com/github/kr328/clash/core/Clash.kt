// Stand-in (stubs/): the Clash core, written from the app's calls. It reads a config's proxies and
// proxy groups, keeps each selector's choice and counts the tunnel's traffic; no packets are routed.
package com.github.kr328.clash.core

import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.util.packTraffic
import org.yaml.snakeyaml.Yaml

object Clash {
    private var groups: Map<String, ProxyGroup> = emptyMap()
    private var uploaded = 0L
    private var downloaded = 0L

    /** Proxy groups of a config, in config order; throws on a malformed config. */
    fun parseConfig(text: String): Map<String, ProxyGroup> {
        val root = Yaml().load<Any?>(text) as? Map<*, *> ?: throw IllegalArgumentException("配置格式错误")
        fun entries(key: String) = (root[key] as? List<*>).orEmpty().map {
            it as? Map<*, *> ?: throw IllegalArgumentException("配置 $key 格式错误")
        }
        val proxies = entries("proxies").map { it["name"].toString() }
        val groupEntries = entries("proxy-groups")
        val known = proxies + groupEntries.map { it["name"].toString() } + listOf("DIRECT", "REJECT")
        return groupEntries.associate { group ->
            val name = group["name"].toString()
            val type = Proxy.Type.entries.firstOrNull { it.configName == group["type"] }
                ?: throw IllegalArgumentException("代理组 $name 类型未知：${group["type"]}")
            val members = (group["proxies"] as? List<*>).orEmpty().map { it.toString() }
            members.firstOrNull { it !in known }?.let { throw IllegalArgumentException("代理组 $name 引用了未知节点 $it") }
            name to ProxyGroup(type, members.map(::Proxy), members.firstOrNull().orEmpty())
        }
    }

    /** Loads a config: selections start at each group's first member and the counters at zero. */
    @Synchronized
    fun load(text: String) {
        groups = parseConfig(text)
        uploaded = 0L
        downloaded = 0L
    }

    @Synchronized
    fun unload() {
        groups = emptyMap()
    }

    /** Called for the bytes the tunnel moved; nothing moves packets under the Robolectric host. */
    @Synchronized
    fun countTraffic(upload: Long, download: Long) {
        uploaded += upload
        downloaded += download
    }

    /** Upload in the high 32 bits, download in the low 32, each packed as core.util describes. */
    @Synchronized
    fun queryTrafficTotal(): Long = (packTraffic(uploaded) shl 32) or packTraffic(downloaded)

    @Synchronized
    fun queryProxyGroupNames(excludeNotSelectable: Boolean): List<String> =
        groups.filterValues { !excludeNotSelectable || it.type == Proxy.Type.Selector }.keys.toList()

    @Synchronized
    fun queryProxyGroup(name: String, sort: ProxySort): ProxyGroup =
        groups[name] ?: throw IllegalArgumentException("代理组不存在：$name")

    /** Points selector [group] at [name]; false when the group is no selector or lacks the member. */
    @Synchronized
    fun patchSelector(group: String, name: String): Boolean {
        val current = groups[group] ?: return false
        if (current.type != Proxy.Type.Selector || current.proxies.none { it.name == name }) return false
        groups = groups + (group to current.copy(now = name))
        return true
    }
}
