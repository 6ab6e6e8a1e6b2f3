/*
 * Wraps a single skipHolidays flag and converts it to and from a JSON object under that key.
 * Repeat parses it through fromJson.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

@Keep
data class Skippable(
    val skipHolidays: Boolean
) : JsonSerializable {
    companion object {
        private const val SKIP_HOLIDAYS = "skipHolidays"

        // Returns null when the object is absent, JSON null or cannot be parsed.
        @JvmStatic
        fun fromJson(jsonObject: JSONObject?): Skippable? {
            if (jsonObject == null || jsonObject == JSONObject.NULL) return null
            // A missing skipHolidays key makes getBoolean throw, and runCatching turns that into
            // null instead of failing the caller.
            return runCatching {
                Skippable(jsonObject.getBoolean(SKIP_HOLIDAYS))
            }.getOrNull()
        }
    }

    override fun toJsonObject() = JSONObject().apply {
        put(SKIP_HOLIDAYS, skipHolidays)
    }
}
