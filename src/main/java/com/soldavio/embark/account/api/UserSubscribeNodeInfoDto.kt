package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

/**
 * 订阅节点。
 *
 * 字段：id / name / address / port / protocol / country / city / tags[] / uuid
 *
 * 字段未必全部存在，所有项均有默认值兜底。
 */
@Serializable
data class UserSubscribeNodeInfoDto(
    val id: Long = 0,
    val name: String = "",
    val address: String = "",
    val port: Int = 0,
    val protocol: String = "",
    val country: String = "",
    val city: String = "",
    val tags: List<String> = emptyList(),
    val uuid: String = "",
)
