package app.globalkey

/**
 * What another app's request (the "param" extra of NUGU_AI_BROADCAST_FROM_APP) carries: a JSON
 * object with a "domain" (a page's watch state) or with a "command" (ExternalBroadcastInfo).
 */
enum class OtherAppRequestType {
    DOMAIN,
    COMMAND;

    companion object {
        /** A page's watch state, under the name the request handler switches on. */
        val HANDLE_SEND_STATE: OtherAppRequestType get() = DOMAIN

        /** A command to this app, under the name the request handler switches on. */
        val SEND_COMMAND: OtherAppRequestType get() = COMMAND
    }
}
