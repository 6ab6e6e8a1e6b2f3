package app.registry

import java.net.InetAddress

/** Resolves the registry's host names through the client's resolver [dns]. */
class AuthInterceptor(private val dns: re.a_2) : okhttp3.Dns {
    override fun lookup(hostname: String): List<InetAddress> = dns.lookup(hostname)
}
