/*
 * Holds one flag for the beep on a successful response and round-trips it through a JSONObject
 * under the responseSuccessBeep key.
 */
package com.skt.nugu.agent.devicefeature.model.effect

import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

@Keep
data class DeviceResponseEffectInfo(
    val responseSuccessBeep: Boolean
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceResponseEffectInfo> {
        private const val RESPONSE_SUCCESS_BEEP = "responseSuccessBeep"

        /**
         * getBoolean throws JSONException when the key is missing or its value is neither a
         * boolean nor the string true or false in any case.
         */
        @Throws(JSONException::class)
        override fun fromJsonObject(json: JSONObject): DeviceResponseEffectInfo {
            return DeviceResponseEffectInfo(
                json.getBoolean(RESPONSE_SUCCESS_BEEP)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(RESPONSE_SUCCESS_BEEP, responseSuccessBeep)
        return jsonObject
    }
}
