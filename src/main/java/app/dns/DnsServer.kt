package app.dns

import kotlin.time.Duration.Companion.seconds

/**
 * Timeout is in milliseconds, 3000 by default, and becomes the socket receive timeout.
 * The port is 53 unless the setting `app.dns.port` names another (a resolver on this machine).
 */
class DnsServer(
    val address: String,
    val port: Int = Integer.getInteger("app.dns.port", 53),
    val timeout: Int = 3.seconds.inWholeMilliseconds.toInt(),
)
