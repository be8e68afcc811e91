/*
 * Serializable checkout request naming an order number, with an optional return URL and checkout
 * token.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutOrderRequest(
    val orderNo: String,
    val returnUrl: String? = null,
    @SerialName("checkout_token") val checkoutToken: String? = null,
)
