/*
 * Carries announcement DTOs with a total that is read separately rather than counted from the
 * list, and both default to empty.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class QueryAnnouncementResponse(
    val total: Int = 0,
    val announcements: List<AnnouncementDto> = emptyList(),
)
