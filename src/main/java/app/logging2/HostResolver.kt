/*
 * Resolves host names for OkHttp by building one DnsServer per entry from
 * android.support.v4.media.b_2 and querying them all through lookupBlocking, with the system
 * resolver as a fallback.
 */
package app.logging2

import app.dns.lookupBlocking
import app.dns.DnsServer
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class HostResolver : Dns {
    private val servers: Array<DnsServer> = android.support.v4.media.b_2.g()
        .map { DnsServer(android.support.v4.media.b_2.i(it)) }
        .toTypedArray()

    override fun lookup(hostname: String): List<InetAddress> {
        val result: MutableList<InetAddress> = ArrayList()
        try {
            lookupBlocking(servers, hostname, 3000) { address ->
                // Fall back to the system resolver when no address was found
                if (address != null) {
                    result.add(address)
                } else {
                    result.addAll(InetAddress.getAllByName(hostname))
                }
            }
        } catch (e: Throwable) {
            // OkHttp's Dns contract expects UnknownHostException, so any failure, including one
            // from the system fallback, is rewrapped with the original kept as its cause.
            val cause = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            cause.initCause(e)
            throw cause
        }
        return result
    }
}
