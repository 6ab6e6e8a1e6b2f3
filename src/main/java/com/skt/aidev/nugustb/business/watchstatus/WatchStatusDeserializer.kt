/*
 * Builds a WatchStatus for Gson from a JSON object's domain string and its nested extras.state
 * string, returning null when either is absent.
 */
package com.skt.aidev.nugustb.business.watchstatus

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.watchstatus.WatchStatus
import java.lang.reflect.Type

/**
 * Keeps the class from being removed by code shrinking, since Gson reaches it only through
 * registration.
 */
@Keep
class WatchStatusDeserializer : JsonDeserializer<WatchStatus> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WatchStatus? {
        if (json != null) {
            val jsonObject = json.asJsonObject
            val domain = jsonObject["domain"]?.asString ?: return null // domain is mandatory
            // No extras key gives null here and so a null result; an extras value that is not an
            // object makes the cast throw.
            val extras = jsonObject.entrySet().find { it.key == "extras" }?.value as JsonObject?
            val state = extras?.get("state")?.asString ?: return null // state is mandatory
            return WatchStatus(domain, state)
        }
        return null
    }
}
