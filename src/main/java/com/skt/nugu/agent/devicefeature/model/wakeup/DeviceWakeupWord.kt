/*
 * Represents one wake-up word and whether it is in use, serving as an element of
 * DeviceWakeupInfo's word list. The companion reads it from JSON and the instance writes it.
 */
package com.skt.nugu.agent.devicefeature.model.wakeup

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
data class DeviceWakeupWord(
    val wakeupName: String,
    val use: Boolean
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceWakeupWord> {
        private const val WAKEUP_NAME = "wakeupName"
        private const val USE = "use"

        /**
         * Both keys are required. getBoolean throws JSONException when "use" is missing or cannot
         * be read as a boolean.
         */
        override fun fromJsonObject(json: JSONObject): DeviceWakeupWord {
            return DeviceWakeupWord(
                json.getString(WAKEUP_NAME),
                json.getBoolean(USE)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val json = JSONObject()

        json.put(WAKEUP_NAME, wakeupName)
        json.put(USE, use)

        return json
    }
}
