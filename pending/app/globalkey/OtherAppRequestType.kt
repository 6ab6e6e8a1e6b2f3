package app.globalkey

/**
 * What a request broadcast from another app carries: a [DOMAIN] request (its "domain" key) or a
 * [COMMAND] (its "command" key).
 */
enum class OtherAppRequestType {
    DOMAIN,
    COMMAND
}
