/*
 * Serializable user profile in which every field has a default, so any key missing from the
 * decoded input falls back to zero, an empty string or false.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDto(
    val balance: Long = 0,
    val commission: Long = 0,
    @SerialName("gift_amount") val giftAmount: Long = 0,
    @SerialName("refer_code") val referCode: String = "",
    @SerialName("referral_percentage") val referralPercentage: Int = 0,
    @SerialName("only_first_purchase") val onlyFirstPurchase: Boolean = false,
)
