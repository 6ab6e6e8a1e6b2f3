// Stand-in for the assistant SDK's server address source (app.server.ServerInfoFactory; the SDK is not
// served by any registry): the addresses the transport connects to and how their hosts are resolved.
package app.server

import app.transport.Address

/**
 * Hands out [serverInfo] as the code gives it, unless the setting `nugu.gateway.address`
 * (`host:port`) points both the registry and the gateway at this machine. [dnsLookup] resolves
 * the hosts; [protocolVersion] is the gateway protocol the device speaks.
 */
class ServerInfoFactory(private val serverInfo: ServerInfo, val dnsLookup: re.a_2, val protocolVersion: Int) {
    fun serverInfo(): ServerInfo {
        val setting = System.getProperty(GATEWAY_SETTING)
        if (setting.isNullOrBlank()) return serverInfo
        val address = Address(setting.substringBeforeLast(':'), setting.substringAfterLast(':').toInt())
        return ServerInfo(address, address)
    }

    companion object {
        /** The setting that points the registry and gateway addresses at this machine. */
        const val GATEWAY_SETTING = "nugu.gateway.address"
    }
}
