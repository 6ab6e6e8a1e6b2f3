/*
 * Pairs a domain with a state, parsed from JSON by WatchStatusDeserializer through Gson's
 * JsonAdapter annotation.
 */
package app.watchstatus

import com.skt.aidev.nugustb.business.watchstatus.WatchStatusDeserializer

@com.google.gson.annotations.JsonAdapter(WatchStatusDeserializer::class)
data class WatchStatus(
    val domain: String,
    val state: String
)
