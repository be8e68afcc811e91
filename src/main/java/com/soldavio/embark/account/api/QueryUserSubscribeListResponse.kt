/*
 * Holds user subscribe DTOs with their own total, and both default to an empty list or zero if
 * missing.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class QueryUserSubscribeListResponse(
    val list: List<UserSubscribeDto> = emptyList(),
    val total: Int = 0,
)
