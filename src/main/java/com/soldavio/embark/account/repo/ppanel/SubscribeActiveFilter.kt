/*
 * Predicate over UserSubscribeInfoDto that checks status and expiry against one time fixed at
 * construction.
 */
package com.soldavio.embark.account.repo.ppanel

import com.soldavio.embark.account.api.UserSubscribeInfoDto

/** 有效订阅：状态不大于 1，且到期时间未设置（≤ 0）或晚于 [now]。 */
class SubscribeActiveFilter(
    private val now: Long,
) : (UserSubscribeInfoDto) -> Boolean {
    override fun invoke(s: UserSubscribeInfoDto): Boolean {
        if (s.status > 1) return false
        // A non-positive expireTime becomes null and never expires, while an expireTime equal to
        // now fails the check.
        val exp = s.expireTime.takeIf { it > 0 }
        return exp == null || exp > now
    }
}
