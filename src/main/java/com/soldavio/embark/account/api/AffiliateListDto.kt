/*
 * Serializable affiliate user page; absent fields decode to an empty list and zero.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class AffiliateListDto(
    val list: List<AffiliateUserDto> = emptyList(),
    val total: Long = 0L,
)
