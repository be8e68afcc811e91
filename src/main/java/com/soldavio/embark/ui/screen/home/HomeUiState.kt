package com.soldavio.embark.ui.screen.home

import androidx.compose.runtime.Immutable

/**
 * Marked immutable so Compose can skip recomposing when an equal state arrives.
 */
@Immutable
data class HomeUiState(
    val status: ConnectionStatus,
    val banner: HomeBanner,
    val membershipLabel: String?,
    val membershipClickable: Boolean,
    val locationLabel: String,
    val statusTitle: String,
    val statusSubtitle: String,
    val buttonLabel: String,
)
