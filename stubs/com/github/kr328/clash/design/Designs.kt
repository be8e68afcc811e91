// Stand-in (stubs/): the Clash app's settings and providers pages, as far as the app's calls reach
// them: each page hands its user's requests to whoever reads [requests].
package com.github.kr328.clash.design

import com.github.kr328.clash.core.model.Provider
import kotlinx.coroutines.channels.Channel

class AppSettingsDesign {
    enum class Request { GenerateAgeKeyX25519, GenerateAgeKeyHybrid, ImportGeoIp, ImportGeoSite, ImportCountry, ImportAsn }

    val requests = Channel<Request>(Channel.UNLIMITED)
}

class ProvidersDesign {
    sealed class Request {
        data class Update(val index: Int, val provider: Provider) : Request()
    }

    val requests = Channel<Request>(Channel.UNLIMITED)
}
