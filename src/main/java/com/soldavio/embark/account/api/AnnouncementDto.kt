/*
 * Models one announcement read through kotlinx.serialization, mapping the snake_case timestamp
 * keys to Long fields via FlexEpochMillisSerializer; any missing key falls back to its default.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementDto(
    val id: Long = 0,
    val title: String = "",
    val content: String = "",
    val show: Boolean = true,
    val pinned: Boolean = false,
    val popup: Boolean = false,
    @SerialName("created_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val createdAt: Long = 0,
    @SerialName("updated_at")
    @Serializable(FlexEpochMillisSerializer::class)
    val updatedAt: Long = 0,
)
