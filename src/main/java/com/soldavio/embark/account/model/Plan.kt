package com.soldavio.embark.account.model

/**
 * A purchasable membership plan.
 */
data class Plan(
    val id: String,
    val name: String,
    val period: PlanPeriod,
    val priceLabel: String,
    val monthlyPriceLabel: String,
    val features: List<PlanFeature>,
    val recommended: Boolean = false,
    val subscribeId: Long,
    val quantity: Int = 1,
)
