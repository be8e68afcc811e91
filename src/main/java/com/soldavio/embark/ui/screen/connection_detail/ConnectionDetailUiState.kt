/*
 * Holds the connection detail screen's values, mostly ready-made label strings beside the raw VPN
 * status.
 */
package com.soldavio.embark.ui.screen.connection_detail

import com.soldavio.embark.VpnStatus

data class ConnectionDetailUiState(
    val status: VpnStatus,
    val statusTitle: String,
    val statusSubtitle: String?,
    val durationLabel: String,
    val vpnIp: String,
    val uploadLabel: String,
    val downloadLabel: String,
    val protocol: String,
    val locationLabel: String,
)
