/*
 * Pairs subscribe DTOs with a separately decoded total, which may differ from the list size, and
 * both default to empty.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class QuerySubscribeListResponse(
    val list: List<SubscribeDto> = emptyList(),
    val total: Int = 0,
)
