// Stand-in (stubs/): the Clash core's tunnel mode, log level and proxy provider types, written from
// the app's calls.
package com.github.kr328.clash.core.model

class TunnelState {
    enum class Mode { Direct, Global, Rule }
}

class LogMessage {
    enum class Level { Info, Warning, Error, Debug, Silent }
}

/** A proxy or rule provider of the running profile, by name. */
data class Provider(val name: String)
