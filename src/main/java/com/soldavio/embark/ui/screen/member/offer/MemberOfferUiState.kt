/*
 * State for the member offer screen: an optional plan plus a loading flag.
 */
package com.soldavio.embark.ui.screen.member.offer

import com.soldavio.embark.account.model.Plan

data class MemberOfferUiState(
    val plan: Plan?,
    val loading: Boolean,
)
