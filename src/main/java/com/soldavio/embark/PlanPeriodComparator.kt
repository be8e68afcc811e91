/*
 * Orders plans by period, ascending; compareValues puts a null period before any non-null one.
 */
package com.soldavio.embark

import com.soldavio.embark.account.model.Plan
import java.util.Comparator
import kotlin.comparisons.compareValues

internal class PlanPeriodComparator : Comparator<Plan> {
    override fun compare(a: Plan, b: Plan): Int = compareValues(a.period, b.period)
}
