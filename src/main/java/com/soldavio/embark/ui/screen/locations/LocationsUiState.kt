package com.soldavio.embark.ui.screen.locations

import com.soldavio.embark.ui.component.LocationItem

/**
 * 节点列表页面状态（与 [LocationsScreen] 配套）。
 */
data class LocationsUiState(
    val query: String = "",
    val items: List<LocationItem> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    val needsSubscription: Boolean = false,
)
