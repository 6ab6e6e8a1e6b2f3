/*
 * Wraps one ssid string and maps it to and from a JSON object with a single ssid key, so
 * toJsonObject output parses back through the companion.
 */
package com.skt.nugu.agent.devicefeature.model.wifi

import serialization.JsonDeserializer
import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class DeviceWifiInfo(val ssid: String) : JsonSerializable {
    companion object : JsonDeserializer<DeviceWifiInfo> {
        private const val SSID = "ssid"

        /**
         * getString throws JSONException when ssid is missing.
         */
        override fun fromJsonObject(json: JSONObject): DeviceWifiInfo {
            with(json) {
                return DeviceWifiInfo(
                    ssid = getString(SSID)
                )
            }
        }
    }

    /**
     * Builds a new JSONObject on every call rather than caching one.
     */
    override fun toJsonObject(): JSONObject =
        JSONObject().apply {
            put(SSID, ssid)
        }
}
