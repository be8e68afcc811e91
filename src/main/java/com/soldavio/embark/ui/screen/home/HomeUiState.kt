package com.soldavio.embark.ui.screen.home

import androidx.compose.runtime.Immutable

/**
 * Marked immutable so Compose can skip recomposing when an equal state arrives.
 */
@Immutable
data class HomeUiState(
    val status: ConnectionStatus,
    val banner: HomeBannerState,
    val membershipLabel: String?,
    val membershipClickable: Boolean,
    val locationLabel: String,
    val statusTitle: String,
    val statusSubtitle: String,
    val buttonLabel: String,
)

/** The VPN connection as the home screen shows it. */
enum class ConnectionStatus { DISCONNECTED, CONNECTING, CONNECTED, PAUSED }

/** Which banner tops the home screen: none, sign-in/register, or renew. */
enum class HomeBannerState { NONE, AUTH, SUBSCRIBE }
