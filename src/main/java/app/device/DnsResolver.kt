/*
 * Resolves host names for OkHttp by querying the configured DNS servers through lookupBlocking
 * with a 3000 ms limit, collecting each address its callback delivers. A null from the callback
 * adds the system resolver's addresses instead. Any failure surfaces as UnknownHostException with
 * the original as cause.
 */
package app.device

import app.dns.lookupBlocking
import app.dns.DnsServer
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class DnsResolver : Dns {

    val dnsServers = android.support.v4.media.b_2.g()
        .map { DnsServer(android.support.v4.media.b_2.i(it)) }
        .toTypedArray()

    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = mutableListOf<InetAddress>()

        try {
            // A null result falls back to the system resolver.
            lookupBlocking(dnsServers, hostname, 3000L) {
                if (it != null) {
                    addresses.add(it)
                } else {
                    addresses.addAll(InetAddress.getAllByName(hostname))
                }
            }
        } catch (throwable: Throwable) {
            throw UnknownHostException(
                "Broken system behaviour for dns lookup of $hostname"
            ).initCause(throwable)
        }

        return addresses
    }
}
