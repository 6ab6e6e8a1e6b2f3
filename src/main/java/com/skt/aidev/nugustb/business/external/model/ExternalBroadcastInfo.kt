package com.skt.aidev.nugustb.business.external.model

/**
 * command holds the raw string, not the ExternalBroadcastCommand enum.
 */
data class ExternalBroadcastInfo(
    val sessionId: String? = null,
    val from: String,
    val command: String,
    val value: Map<String, Any>? = null
)
