/*
 * Carries one payment method for kotlinx.serialization; because every property has a default,
 * input that lacks any key still decodes, to zero or empty.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodDto(
    val id: Long = 0,
    val name: String = "",
    val platform: String = "",
    val description: String = "",
    val icon: String = "",
    val sort: Int = 0,
)
