package com.soldavio.embark.account.model

/**
 * Billing period of a [Plan].
 *
 * [compareTo] orders by [unit] first, then by [count] within that unit.
 */
data class PlanPeriod(val unit: PlanPeriodUnit, val count: Int) :
    Comparable<PlanPeriod> {
    override fun compareTo(other: PlanPeriod): Int {
        val byUnit = unit.compareTo(other.unit)
        // Count is compared only when units match; units alone decide across different units.
        return if (byUnit != 0) byUnit else count.compareTo(other.count)
    }
}
