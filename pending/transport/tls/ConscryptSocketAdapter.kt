package transport.tls

import fi.b0_2
import oi.d_2
import oi.h_2
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

/**
 * Uses Conscrypt directly to configure the socket.
 */
class ConscryptSocketAdapter : SocketAdapter {
    /**
     * Only sockets that Conscrypt itself reports as its own are handled.
     */
    override fun isSupported(sslSocket: SSLSocket): Boolean =
        Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable(): Boolean = d_2.e

    /**
     * Returns null for sockets Conscrypt does not own.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        if (isSupported(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket)
        }
        return null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<b0_2>
    ) {
        // Sockets from other providers are left untouched, so this is a no-op rather than a
        // failure for them.
        if (isSupported(sslSocket)) {
            // Enable session tickets.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // Enable ALPN.
            val names = h_2.c_3.a(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    companion object {
        /**
         * Matches only when d_2.e holds and the socket is a Conscrypt one. The adapter keeps no
         * state, so each match can get a new instance.
         */
        val FACTORY: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                d_2.e && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter =
                ConscryptSocketAdapter()
        }
    }
}
