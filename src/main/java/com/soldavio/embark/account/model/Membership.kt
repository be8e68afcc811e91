/*
 * Subscription state with derived checks: a membership is valid while active with a null or future
 * expiry, and traffic is exhausted only when a positive limit is reached.
 */
package com.soldavio.embark.account.model

data class Membership(
    val active: Boolean = false,
    val planId: String? = null,
    val planName: String? = null,
    val expiresAtEpochMs: Long? = null,
    val trafficLimitBytes: Long = 0,
    val trafficUsedBytes: Long = 0,
) {
    val trafficExhausted: Boolean
        get() = trafficLimitBytes > 0 && trafficUsedBytes >= trafficLimitBytes

    /**
     * Returns null only for an inactive membership with no plan data; otherwise the exhausted
     * text, then the plan with remaining time, else the expired text.
     */
    fun homeStatusLabel(nowMs: Long = System.currentTimeMillis()): String? {
        val hasPlanMetadata = !planName.isNullOrBlank() ||
            expiresAtEpochMs != null ||
            trafficLimitBytes > 0 ||
            trafficUsedBytes > 0
        if (!active && !hasPlanMetadata) return null
        if (active && (expiresAtEpochMs == null || expiresAtEpochMs > nowMs)) {
            if (trafficExhausted) return "流量已用完 · 点击续费"
            val planLabel = planName?.takeIf { it.isNotBlank() } ?: "已订阅"
            val remainingLabel = formatRemainingTime(nowMs, expiresAtEpochMs)
                ?: return planLabel
            return if (isNearExpiry(nowMs)) {
                "$planLabel · $remainingLabel · 点击续费"
            } else {
                "$planLabel · $remainingLabel"
            }
        }
        return "订阅已过期"
    }

    // True when an active subscription with traffic left ends within the next 72 hours.
    fun isNearExpiry(nowMs: Long = System.currentTimeMillis()): Boolean {
        if (!active || trafficExhausted || expiresAtEpochMs == null) return false
        val remainingMs = expiresAtEpochMs - nowMs
        // The range starts at 1, so a past or current expiry is not near; 72 hours is 259,200,000
        // ms.
        return remainingMs in 1..(72L * 60L * 60L * 1000L)
    }

    /**
     * Ignores traffic entirely; a null expiry never lapses.
     */
    fun isTimeValid(nowMs: Long = System.currentTimeMillis()): Boolean {
        return active && (expiresAtEpochMs == null || expiresAtEpochMs > nowMs)
    }
}
