package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户订阅信息。
 *
 * 关键字段：
 *  - expireTime：订阅过期时间（epoch 毫秒）。
 *  - nodes：该订阅下的节点列表。
 */
@Serializable
data class UserSubscribeInfoDto(
    val id: Long = 0,
    @SerialName("user_id") val userId: Long = 0,
    @SerialName("subscribe_id") val subscribeId: Long = 0,
    val status: Int = 0,
    /** 订阅过期时间，epoch 毫秒。 */
    @SerialName("expire_time")
    @Serializable(with = FlexEpochMillisSerializer::class)
    val expireTime: Long = 0,
    val nodes: List<UserSubscribeNodeInfoDto> = emptyList(),
)
