/*
 * Serializable page of tickets with a total; missing keys decode to zero and an empty list.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class UserTicketListResponse(
    val total: Long = 0,
    val list: List<TicketDto> = emptyList(),
)
