/*
 * Holds one affiliate user decoded with kotlinx.serialization, where every field has a default, so
 * absent JSON keys give empty strings, zero or true.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AffiliateUserDto(
    val avatar: String = "",
    val identifier: String = "",
    @SerialName("registered_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val registeredAt: Long = 0,
    val enable: Boolean = true,
)
