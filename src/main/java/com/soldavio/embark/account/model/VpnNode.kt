package com.soldavio.embark.account.model

import kotlinx.serialization.Serializable

/** 订阅拉取的出站节点。 */
@Serializable
data class VpnNode(
    val id: String,
    val name: String,
    val country: String = "",
    val city: String = "",
    val protocol: String = "",
    val address: String = "",
    val port: Int = 0,
    val uuid: String = "",
    val tags: List<String> = emptyList(),
) {
    /** 展示标题：优先 name，其次「国家 城市」，再次地址，最后「节点 id」。 */
    val displayTitle: String
        get() = name
            .ifBlank { listOf(country, city).filter { it.isNotBlank() }.joinToString(" ") }
            .ifBlank { address.ifBlank { "节点 $id" } }
}
