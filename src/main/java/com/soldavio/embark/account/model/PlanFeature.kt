package com.soldavio.embark.account.model

/** One line of a [Plan]'s description. */
data class PlanFeature(val text: String)
