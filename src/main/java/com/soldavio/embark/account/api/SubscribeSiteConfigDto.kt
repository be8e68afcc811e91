package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Site-level subscribe configuration.
 */
@Serializable
data class SubscribeSiteConfigDto(
    @SerialName("subscribe_path") val subscribePath: String = "",
    @SerialName("subscribe_domain") val subscribeDomain: String = "",
)
