package com.skt.aidev.nugustb.business.external.model

/**
 * command holds the raw string, not the ExternalBroadcastCommand enum.
 */
data class ExternalBroadcastInfo(
    val sessionId: String? = null,
    val from: String,
    val command: String,
    val value: Map<String, Any>? = null
) {
    /** A key's broadcast: this app's [packageName], the command as [appId], and its [extra] values. */
    constructor(packageName: String, appId: String, extra: Map<String, String>?) :
        this(from = packageName, command = appId, value = extra)

    companion object {
        /** A key's broadcast as the setup screen names it: this app ([appName]) sends [event] with [info]. */
        operator fun invoke(appName: String, event: String, info: Map<String, String>?): ExternalBroadcastInfo =
            ExternalBroadcastInfo(from = appName, command = event, value = info)
    }
}
