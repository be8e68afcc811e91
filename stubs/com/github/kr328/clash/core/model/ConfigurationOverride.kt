// Stand-in (stubs/): the Clash core's settings override, written from the app's calls. A null field
// leaves the profile's own value in force.
package com.github.kr328.clash.core.model

/**
 * This stub has no serialization annotations, unlike the core's override, which is a serializable
 * record that the service encodes. Here the fields can only be set and read one by one.
 */
class ConfigurationOverride {
    var httpPort: Int? = null
    var socksPort: Int? = null
    var redirectPort: Int? = null
    var tproxyPort: Int? = null
    var mixedPort: Int? = null
    var authentication: List<String>? = null
    var allowLan: Boolean? = null
    var ipv6: Boolean? = null
    var bindAddress: String? = null
    var externalController: String? = null
    var externalControllerTLS: String? = null
    val externalControllerCors = ExternalControllerCors()
    var secret: String? = null
    var mode: TunnelState.Mode? = null
    var logLevel: LogMessage.Level? = null
    var hosts: Map<String, String>? = null
    val dns = Dns()
    val app = App()
    var unifiedDelay: Boolean? = null
    var geodataMode: Boolean? = null
    var tcpConcurrent: Boolean? = null
    var findProcessMode: FindProcessMode? = null
    val sniffer = Sniffer()

    class ExternalControllerCors {
        var allowOrigins: List<String>? = null
        var allowPrivateNetwork: Boolean? = null
    }

    class Dns {
        var enable: Boolean? = null
        var preferH3: Boolean? = null
        var listen: String? = null
        var ipv6: Boolean? = null
        var useHosts: Boolean? = null
        var enhancedMode: DnsEnhancedMode? = null
        var nameServer: List<String>? = null
        var fallback: List<String>? = null
        var defaultServer: List<String>? = null
        var fakeIpFilter: List<String>? = null
        var fakeIPFilterMode: FilterMode? = null
        val fallbackFilter = FallbackFilter()
        var nameserverPolicy: Map<String, String>? = null
    }

    class FallbackFilter {
        var geoIp: Boolean? = null
        var geoIpCode: String? = null
        var domain: List<String>? = null
        var ipcidr: List<String>? = null
    }

    class App {
        var appendSystemDns: Boolean? = null
    }

    class Sniffer {
        var enable: Boolean? = null
        val sniff = Sniff()
        var forceDnsMapping: Boolean? = null
        var parsePureIp: Boolean? = null
        var overrideDestination: Boolean? = null
        var forceDomain: List<String>? = null
        var skipDomain: List<String>? = null
        var skipSrcAddress: List<String>? = null
        var skipDstAddress: List<String>? = null
    }

    class Sniff {
        val http = SniffProtocol()
        val tls = SniffProtocol()
        val quic = SniffProtocol()
    }

    class SniffProtocol {
        var ports: List<String>? = null
        var overrideDestination: Boolean? = null
    }

    enum class DnsEnhancedMode { None, FakeIp, Mapping }

    enum class FilterMode { BlackList, WhiteList, Rule }

    enum class FindProcessMode { Off, Strict, Always }
}
