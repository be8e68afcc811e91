package com.soldavio.embark.ui.screen.home

import androidx.compose.runtime.Immutable
import com.soldavio.embark.VpnStatus

/**
 * Marked immutable so Compose can skip recomposing when an equal state arrives.
 */
@Immutable
data class HomeUiState(
    val status: VpnStatus,
    val banner: HomeBannerState,
    val membershipLabel: String?,
    val membershipClickable: Boolean,
    val locationLabel: String,
    val statusTitle: String,
    val statusSubtitle: String,
    val buttonLabel: String,
)

/** Which banner tops the home screen: none, sign-in/register, or renew. */
enum class HomeBannerState { NONE, AUTH, SUBSCRIBE }
