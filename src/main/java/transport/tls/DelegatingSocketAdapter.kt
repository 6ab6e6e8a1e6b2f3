/*
 * Wraps a SocketAdapterFactory so that the concrete adapter is created on the first matching
 * socket and then reused. isSupported only asks the factory. getSelectedProtocol and configureTls
 * both go through selectDelegate, which returns null, making them no-ops, until some socket
 * matches. After that, the cached delegate serves every later socket.
 */
package transport.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Delegates to an adapter that the factory creates for the first matching socket.
 */
class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    var delegate: SocketAdapter? = null

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        selectDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that two threads cannot both see a null delegate and create two adapters.
     */
    @Synchronized
    fun selectDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.create(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
