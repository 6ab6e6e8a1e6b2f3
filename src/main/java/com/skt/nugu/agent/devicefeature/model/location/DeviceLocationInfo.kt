/*
 * Converts a latitude, longitude and optional value, all held as strings, to and from JSON using
 * shared key names; the companion also exposes default coordinate and value constants that neither
 * method here uses.
 */
package com.skt.nugu.agent.devicefeature.model.location

import serialization.JsonDeserializer
import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject
import app.alert2.getStringOrNull

@Keep
data class DeviceLocationInfo(
    val latitude: String,
    val longitude: String,
    val value: String? = null
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(KEY_LATITUDE, latitude)
        jsonObject.put(KEY_LONGITUDE, longitude)
        // putOpt skips the key when value is null, so in that case the output holds only the two
        // coordinate keys.
        jsonObject.putOpt(KEY_VALUE, value)
        return jsonObject
    }

    companion object : JsonDeserializer<DeviceLocationInfo> {
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_VALUE = "value"

        const val DEFAULT_LATITUDE = "37.563116"
        const val DEFAULT_LONGITUDE = "126.987665"
        const val DEFAULT_VALUE = "명동"

        /**
         * Latitude and longitude are required here, since getString throws when either is absent.
         */
        override fun fromJsonObject(json: JSONObject): DeviceLocationInfo = DeviceLocationInfo(
            latitude = json.getString(KEY_LATITUDE),
            longitude = json.getString(KEY_LONGITUDE),
            value = json.getStringOrNull(KEY_VALUE)
        )
    }
}
