package com.soldavio.embark.account.model

/**
 * A member's server configuration: the subscription config URL the tunnel imports and the nodes
 * it holds.
 */
data class ServerConfig(
    val subscribeUrl: String,
    val nodes: List<VpnNode>,
)
