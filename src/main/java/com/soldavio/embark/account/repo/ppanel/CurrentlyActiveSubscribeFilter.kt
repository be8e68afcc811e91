/*
 * Turns PpanelMemberRepository.isCurrentlyActive into a reusable predicate, with the comparison
 * time fixed at construction, for direct use in filter calls.
 */
package com.soldavio.embark.account.repo.ppanel

import com.soldavio.embark.account.api.UserSubscribeDto

/** 按 [PpanelMemberRepository.isCurrentlyActive] 判断订阅在 [now] 时刻是否有效。 */
class CurrentlyActiveSubscribeFilter(
    private val now: Long,
) : (UserSubscribeDto) -> Boolean {
    override fun invoke(s: UserSubscribeDto): Boolean = PpanelMemberRepository.isCurrentlyActive(s, now)
}
