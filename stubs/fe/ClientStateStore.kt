// Stand-in for the assistant SDK's network manager type (fe.ClientStateStore; the SDK is not served by any
// registry): the connection to the gateway as the client's parts see it.
package fe

import com.skt.nugu.sdk.core.interfaces.message.MessageSender

/** Sends the events and tells whether the gateway is connected. */
interface ClientStateStore : MessageSender {
    fun connect()

    fun disconnect()

    fun isConnected(): Boolean
}
