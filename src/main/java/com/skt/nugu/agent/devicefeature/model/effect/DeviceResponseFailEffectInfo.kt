/*
 * Holds one flag for the beep on a failed response; toJsonObject always writes the
 * responseFailBeep key, so its output parses back with fromJsonObject.
 */
package com.skt.nugu.agent.devicefeature.model.effect

import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

@Keep
data class DeviceResponseFailEffectInfo(
    val responseFailBeep: Boolean
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceResponseFailEffectInfo> {
        private const val RESPONSE_FAIL_BEEP = "responseFailBeep"

        /**
         * There is no default: a missing or non-boolean responseFailBeep value makes getBoolean
         * throw JSONException.
         */
        @Throws(JSONException::class)
        override fun fromJsonObject(json: JSONObject): DeviceResponseFailEffectInfo {
            return DeviceResponseFailEffectInfo(
                json.getBoolean(RESPONSE_FAIL_BEEP)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(RESPONSE_FAIL_BEEP, responseFailBeep)
        return jsonObject
    }
}
