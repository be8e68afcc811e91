/*
 * Actions from the locations screen: back, retry, open subscribe, search query edits, and
 * selecting an entry by id.
 */
package com.soldavio.embark.ui.screen.locations

import androidx.compose.runtime.Immutable

@Immutable
sealed interface LocationsEvent {
    data object Back : LocationsEvent
    data object Retry : LocationsEvent
    data object OpenSubscribe : LocationsEvent
    data class QueryChanged(val value: String) : LocationsEvent
    data class Select(val id: String) : LocationsEvent
}
