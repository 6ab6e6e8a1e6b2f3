/*
 * Carries four required strings and writes them to a JSONObject under cp, token, artistName and
 * title. There is no parsing counterpart here.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import org.json.JSONObject

@Keep
data class MelonResource(
    val cp: String,
    val token: String,
    val artistName: String,
    val title: String
) : JsonSerializable {
    companion object {
        private const val CP = "cp"
        private const val TOKEN = "token"
        private const val ARTIST_NAME = "artistName"
        private const val TITLE = "title"
    }

    /**
     * All four fields are non-null, so every key is always present in the result.
     */
    override fun toJsonObject(): JSONObject {
        return JSONObject()
                .put(CP, cp)
                .put(TOKEN, token)
                .put(ARTIST_NAME, artistName)
                .put(TITLE, title)
    }
}
