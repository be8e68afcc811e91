package com.soldavio.embark.ui.screen.locations

/**
 * 节点列表页面状态（与 [LocationsScreen] 配套）。
 */
data class LocationsUiState(
    val query: String = "",
    val items: List<EmbarkLocationDto> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    val needsSubscription: Boolean = false,
)
