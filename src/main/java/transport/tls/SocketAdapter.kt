package transport.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Configures the TLS extensions (session tickets, ALPN) of the sockets of one security provider.
 */
interface SocketAdapter {
    /** Whether this adapter handles [sslSocket]. */
    fun isSupported(sslSocket: SSLSocket): Boolean

    /** Whether the provider is present at all. */
    fun isAvailable(): Boolean

    /** The protocol ALPN chose on [sslSocket], or null. */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
