/*
 * Parses a deep-link run payload from a JSONObject into command, domain, extras and two optional
 * fields, and throws a JSONException when a required key is missing.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

import serialization.JsonDeserializer
import app.alert2.getLongOrNull
import app.alert2.getStringOrNull
import org.json.JSONObject

data class BtvRunDeeplinkPayloadInfo(
    val command: String,
    val domain: String,
    val extras: Map<String, *>,
    val token: String? = null,
    val transitionAudioFocus: Long? = null
) {
    companion object : JsonDeserializer<BtvRunDeeplinkPayloadInfo> {
        private const val COMMAND = "command"
        private const val DOMAIN = "domain"
        private const val EXTRAS = "extras"
        private const val TOKEN = "token"
        private const val TRANS_AUDIO_FOCUS = "transitionAudioFocus"

        override fun fromJsonObject(json: JSONObject): BtvRunDeeplinkPayloadInfo {
            val command = json.getString(COMMAND)
            val domain = json.getString(DOMAIN)
            // Extras must be a JSON object. Its entries are copied one level deep, so nested
            // objects and arrays stay JSONObject or JSONArray, and JSON null stays JSONObject.NULL
            // rather than Kotlin null.
            val extrasJson = json.getJSONObject(EXTRAS)
            val extrasMap = mutableMapOf<String, Any?>().apply {
                val keys = extrasJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = extrasJson.get(key)
                    put(key, value)
                }
            }
            // Token and transitionAudioFocus are read through nullable getters, so either may end
            // up null, which matches the constructor defaults.
            val token = json.getStringOrNull(TOKEN)
            val transAudioFocus = json.getLongOrNull(TRANS_AUDIO_FOCUS)
            return BtvRunDeeplinkPayloadInfo(
                command = command,
                domain = domain,
                extras = extrasMap,
                token = token,
                transitionAudioFocus = transAudioFocus
            )
        }
    }
}
