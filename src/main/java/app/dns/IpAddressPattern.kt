package app.dns

import java.util.regex.Pattern

/**
 * Matches a literal IPv4 address, which the resolver answers without a query.
 */
object IpAddressPattern {
    val pattern: Pattern = Pattern.compile(
        "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$"
    )
}
