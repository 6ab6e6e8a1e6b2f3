/*
 * Supplies a hostname resolver that queries a fixed list of DNS servers through lookupBlocking and
 * collects each address it reports. The server list is built once, when the resolver is created.
 */
package app.clientmanager

import app.dns.DnsServer
import app.dns.lookupBlocking
import java.net.InetAddress
import java.net.UnknownHostException

object DnsLookup {

  @JvmField
  val resolver = object : re.a_2 {

    val dnsServers: Array<DnsServer> = android.support.v4.media.b_2.g().map {
      DnsServer(android.support.v4.media.b_2.i(it))
    }.toTypedArray()

    override fun lookup(hostname: String): List<InetAddress> {
      val result = mutableListOf<InetAddress>()

      // Any failure here, including one from the system lookup, becomes an UnknownHostException
      // with the original as its cause. If no address is reported, the returned list is empty.
      kotlin.runCatching {
        lookupBlocking(dnsServers, hostname, 3000L) { address: InetAddress? ->
          if (address != null) {
            result.add(address)  // dnsServers 를 경유한 조회를 시도한다.
          } else {
            result.addAll(InetAddress.getAllByName(hostname))  // 시스템 DNS로 조회한다.
          }
        }
      }.onFailure {
        throw UnknownHostException("dns lookup of $hostname")
            .apply { initCause(it) }
      }

      return result
    }

  }

}
