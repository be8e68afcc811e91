/*
 * An announcement with pin and popup flags and its creation time in epoch milliseconds.
 */
package com.soldavio.embark.account.model

data class Announcement(
    val id: String,
    val title: String,
    val content: String,
    val pinned: Boolean,
    val popup: Boolean,
    val createdAtEpochMs: Long,
)
