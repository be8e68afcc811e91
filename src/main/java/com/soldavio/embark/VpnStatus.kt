package com.soldavio.embark

/** State of the tunnel as the screens show it. */
enum class VpnStatus { Disconnected, Connecting, Connected, Failed }
