package app.dns

import kotlin.time.Duration.Companion.seconds

/**
 * Timeout is in milliseconds, 3000 by default, and becomes the socket receive timeout.
 */
class DnsServer(
    val address: String,
    val port: Int = 53,
    val timeout: Int = 3.seconds.inWholeMilliseconds.toInt(),
)
