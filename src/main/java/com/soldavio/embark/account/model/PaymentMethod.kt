/*
 * A selectable payment option with a numeric id, platform, description and icon URL.
 */
package com.soldavio.embark.account.model

data class PaymentMethod(
    val id: Long,
    val name: String,
    val platform: String,
    val description: String,
    val iconUrl: String,
)
