/*
 * Holds a nullable period, battery level string and guideTts flag in mutable fields, and maps them
 * to and from JSON through shared key constants, so any field may be null on either side.
 */
package com.skt.nugu.agent.devicefeature.model.ota

import serialization.JsonDeserializer
import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject
import app.alert2.getBooleanOrNull
import app.alert2.getLongOrNull
import app.alert2.getStringOrNull

@Keep
data class DeviceOtaInfo(
    var period: Long? = null,
    var batteryLevel: String? = null,
    var guideTts: Boolean? = null
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        // With org.json, put with a null value removes the key rather than storing a JSON null, so
        // unset fields are simply left out of the output.
        jsonObject.put(PERIOD, period)
        jsonObject.put(BATTERY_LEVEL, batteryLevel)
        jsonObject.put(GUIDE_TTS, guideTts)
        return jsonObject
    }

    companion object : JsonDeserializer<DeviceOtaInfo> {
        private const val PERIOD = "period"
        private const val BATTERY_LEVEL = "batteryLevel"
        private const val GUIDE_TTS = "guideTts"

        override fun fromJsonObject(json: JSONObject): DeviceOtaInfo = DeviceOtaInfo(
            period = json.getLongOrNull(PERIOD),
            batteryLevel = json.getStringOrNull(BATTERY_LEVEL),
            guideTts = json.getBooleanOrNull(GUIDE_TTS)
        )
    }
}
