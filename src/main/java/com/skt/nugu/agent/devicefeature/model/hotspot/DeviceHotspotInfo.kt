/*
 * Converts a hotspot SSID and password to and from a flat JSON object; the serializer and the
 * companion deserializer share the same private key constants, so a written object reads back
 * unchanged.
 */
package com.skt.nugu.agent.devicefeature.model.hotspot

import serialization.JsonDeserializer
import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class DeviceHotspotInfo(
    val ssid: String,
    val password: String
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(SSID, ssid)
        jsonObject.put(PASSWORD, password)
        return jsonObject
    }

    companion object : JsonDeserializer<DeviceHotspotInfo> {
        private const val SSID = "ssid"
        private const val PASSWORD = "password"

        /**
         * getString throws a JSONException if either key is missing.
         */
        override fun fromJsonObject(json: JSONObject): DeviceHotspotInfo = DeviceHotspotInfo(
            ssid = json.getString(SSID),
            password = json.getString(PASSWORD)
        )
    }
}
