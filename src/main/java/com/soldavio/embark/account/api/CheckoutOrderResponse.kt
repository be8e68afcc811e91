/*
 * Serializable checkout result; a missing type decodes as an empty string and a missing URL as
 * null.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutOrderResponse(
    val type: String = "",
    @SerialName("checkout_url") val checkoutUrl: String? = null,
)
