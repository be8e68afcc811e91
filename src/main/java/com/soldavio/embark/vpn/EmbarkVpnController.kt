/*
 * Wraps the Clash service for the app: it imports a URL subscription as the active profile, turns
 * the service's packed traffic counter into total and speed labels, picks a named node across
 * proxy groups, and fetches the public exit IP over HTTP. Each call opens its own withProfile or
 * withClash session. The one piece of shared state is the previous speed sample, held in the
 * object, so every caller of querySpeed works from the same baseline. selectProxyWhenReady builds
 * on selectProxyByName, retrying it and then checking each group's current choice.
 */
package com.soldavio.embark.vpn

import com.github.kr328.clash.core.util.scaleTraffic
import com.github.kr328.clash.core.util.trafficString
import com.github.kr328.clash.util.withClash
import com.github.kr328.clash.util.withProfile
import com.soldavio.embark.account.network.AccountConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 启航订阅导入、配置激活与节点选择封装。
 */
object EmbarkVpnController {

    /**
     * Holds labels that are already formatted for display, not raw byte counts.
     */
    data class TrafficSnapshot(
        val uploadLabel: String,
        val downloadLabel: String,
    )

    /**
     * 导入并激活启航订阅。
     */
    suspend fun applySubscription(subscribeUrl: String): Result<Unit> {
        return runCatching {
            require(subscribeUrl.isNotBlank()) { "订阅地址为空" }
            withProfile {
                // Any earlier profile named "启航" or "Embark" is deleted once the new one has been
                // fetched, so repeated imports leave a single subscription profile and a failed one
                // keeps the old.
                val earlier = queryAll().filter { it.name == "启航" || it.name == "Embark" }
                val uuid = create(
                    com.github.kr328.clash.service.model.Profile.Type.Url,
                    "启航",
                    subscribeUrl,
                )
                commit(uuid, null)
                earlier.forEach { old ->
                    delete(old.uuid)
                }
                // After commit, the profile must exist, be imported and be the one reported
                // active; any failing check throws inside runCatching, so the caller gets a failed
                // Result.
                val profile = queryByUUID(uuid) ?: throw IllegalStateException("订阅配置导入失败")
                require(profile.imported) { "订阅配置未导入完成" }
                setActive(profile)
                val active = queryActive()
                require(active != null && active.uuid == uuid && active.imported) { "未能激活订阅配置，请重试" }
            }
        }
    }

    /**
     * 查询当前累计流量。
     */
    suspend fun queryTraffic(): TrafficSnapshot {
        return runCatching {
            withClash {
                val total = queryTrafficTotal()
                // The 64-bit counter packs upload in the high 32 bits and download in the low 32;
                // a total of (3 shl 32) or 5 gives upload 3 and download 5.
                val uploadBytes = total ushr 32
                val downloadBytes = total and 0xFFFF_FFFFL
                TrafficSnapshot(
                    uploadLabel = com.github.kr328.clash.core.util.trafficString(com.github.kr328.clash.core.util.scaleTraffic(uploadBytes)),
                    downloadLabel = com.github.kr328.clash.core.util.trafficString(com.github.kr328.clash.core.util.scaleTraffic(downloadBytes)),
                )
            }
        }.getOrElse {
            // Any failure, such as the service not running, shows zero rather than an error.
            TrafficSnapshot("0 Bytes", "0 Bytes")
        }
    }

    /**
     * Pair of (scaled total bytes, wall-clock millis) from the previous call; null until the first
     * successful query, which therefore reports 0.
     */
    private var lastSpeedSample: Pair<Long, Long>? = null

    /**
     * 查询当前速率：上次查询以来上下行合计每秒字节数，查询失败为 "-"。
     */
    suspend fun querySpeed(): String {
        val total = runCatching { withClash { queryTrafficTotal() } }.getOrElse { return "-" }
        val bytes = scaleTraffic(total ushr 32) + scaleTraffic(total and 0xFFFF_FFFFL)
        val now = System.currentTimeMillis()
        val last = lastSpeedSample
        lastSpeedSample = bytes to now
        // The counters restart with the service, so a smaller total starts a new sample.
        val perSecond = if (last == null || now <= last.second || bytes < last.first) 0L
        else (bytes - last.first) * 1000 / (now - last.second)
        // With a previous sample of 1000 bytes at 10000 ms and a new one of 6000 bytes at 12000
        // ms, perSecond is 5000 * 1000 / 2000 = 2500.
        return trafficString(perSecond) + "/s"
    }

    /**
     * 按节点名称在所有代理组中选择（selector 优先）。
     */
    suspend fun selectProxyByName(proxyName: String): Result<Boolean> {
        return runCatching {
            // A blank name or "none" means no node; this gives a successful Result of false
            // without contacting the service.
            if (proxyName.isBlank() || proxyName == "none") return@runCatching false
            withClash {
                val groupNames = queryProxyGroupNames(false)
                // sortedBy is stable, so Selector groups come first and each part keeps its query
                // order.
                val groups = groupNames.map { name ->
                    name to queryProxyGroup(name, com.github.kr328.clash.core.model.ProxySort.Default)
                }.sortedBy { (_, group) ->
                    if (group.type == com.github.kr328.clash.core.model.Proxy.Type.Selector) 0 else 1
                }

                for ((groupName, group) in groups) {
                    if (group.proxies.isEmpty()) continue
                    if (group.proxies.any { it.name == proxyName }) {
                        // The first group listing the node wins, and patchSelector's own result is
                        // returned.
                        return@withClash patchSelector(groupName, proxyName)
                    }
                }
                false
            }
        }
    }

    /**
     * 反复尝试选择节点，并校验是否已生效。
     */
    suspend fun selectProxyWhenReady(
        proxyName: String,
        maxAttempts: Int = 24,
        intervalMs: Long = 250L,
    ): Boolean {
        if (proxyName.isBlank() || proxyName == "none") return false
        // With the defaults, this tries 24 times, about six seconds of delays plus call time.
        repeat(maxAttempts) {
            val selected = selectProxyByName(proxyName).getOrDefault(false)
            if (selected) {
                val verified = runCatching {
                    withClash {
                        // The check passes if any group's current choice matches, not only the
                        // group that was patched.
                        queryProxyGroupNames(false).any { groupName ->
                            queryProxyGroup(groupName, com.github.kr328.clash.core.model.ProxySort.Default).now == proxyName
                        }
                    }
                }.getOrDefault(false)
                if (verified) return true
            }
            delay(intervalMs)
        }
        return false
    }

    /**
     * 查询 VPN 出口公网 IP。
     */
    suspend fun queryPublicIp(): String? {
        // The blocking connection and read run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // Any exception gives null, as does a blank reply or one longer than 45 characters.
            runCatching {
                @Suppress("DEPRECATION")
                val url = java.net.URL(AccountConfig.publicIpUrl())
                val connection = url.openConnection() as java.net.HttpURLConnection
                connection.connectTimeout = 4000
                connection.readTimeout = 4000
                connection.inputStream.bufferedReader().use { it.readText().trim() }
            }.getOrNull()?.takeIf { it.isNotBlank() && it.length <= 45 }
        }
    }
}
