/*
 * Deserialized payment methods; a missing list field decodes as an empty list.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class GetAvailablePaymentMethodsResponse(
    val list: List<PaymentMethodDto> = emptyList(),
)
