/*
 * Wraps user subscription entries; a missing list decodes as empty.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class QueryUserSubscribeNodeListResponse(
    val list: List<UserSubscribeInfoDto> = emptyList(),
)
