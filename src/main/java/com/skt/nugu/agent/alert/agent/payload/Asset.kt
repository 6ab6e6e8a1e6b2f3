/*
 * Holds one alert asset, a type string plus a resource of any value, and serializes it once into a
 * cached JSONObject. A null resource leaves the "resource" key out.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import org.json.JSONObject

@Keep
data class Asset(val type: String, val resource: Any?) : JsonSerializable {
    companion object {
        private const val TYPE = "type"
        private const val RESOURCE = "resource"
    }

    private val jsonObject: JSONObject by lazy(LazyThreadSafetyMode.NONE) {
        JSONObject().apply {
            put(TYPE, type)
            put(RESOURCE, resource)
        }
    }

    override fun toJsonObject(): JSONObject = jsonObject
}
