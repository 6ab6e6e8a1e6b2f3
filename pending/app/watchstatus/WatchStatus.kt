package app.watchstatus

import com.skt.aidev.nugustb.business.watchstatus.WatchStatusDeserializer

/**
 * Both fields are non-null strings, so any deserializer must supply each one.
 */
@w5.a(WatchStatusDeserializer::class)
data class WatchStatus(
    val domain: String,
    val state: String
)
