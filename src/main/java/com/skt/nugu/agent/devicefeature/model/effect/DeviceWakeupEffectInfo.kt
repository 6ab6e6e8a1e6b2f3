/*
 * Holds one flag for the wakeup beep and converts it to and from a JSONObject keyed by wakeupBeep.
 */
package com.skt.nugu.agent.devicefeature.model.effect

import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

@Keep
data class DeviceWakeupEffectInfo(
    val wakeupBeep: Boolean
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceWakeupEffectInfo> {
        private const val WAKEUP_BEEP = "wakeupBeep"

        /**
         * Parsing is strict: getBoolean throws JSONException if wakeupBeep is absent or not a
         * boolean.
         */
        @Throws(JSONException::class)
        override fun fromJsonObject(json: JSONObject): DeviceWakeupEffectInfo {
            return DeviceWakeupEffectInfo(
                json.getBoolean(WAKEUP_BEEP)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(WAKEUP_BEEP, wakeupBeep)
        return jsonObject
    }
}
