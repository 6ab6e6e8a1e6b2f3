/*
 * Holds three optional millisecond settings, a timeout, a silence interval and a maximum speech
 * duration, and converts them to and from a JSONObject. The fields are var, so toJsonObject writes
 * whatever they hold when it is called.
 */
package com.skt.nugu.agent.devicefeature.model.epd

import androidx.annotation.Keep
import app.alert2.getLongOrNull
import org.json.JSONException
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

@Keep
data class DeviceEpdInfo(
    var timeoutMilliseconds: Long?,
    var silenceIntervalInMilliseconds: Long?,
    var maxSpeechDurationMilliseconds: Long?
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceEpdInfo> {
        private const val TIMEOUT_MILLISECONDS = "timeoutMilliseconds"
        private const val SILENCE_INTERVAL_IN_MILLISECONDS = "silenceIntervalInMilliseconds"
        private const val MAX_SPEECH_DURATION_MILLISECONDS = "maxSpeechDurationMilliseconds"

        @Throws(JSONException::class)
        override fun fromJsonObject(json: JSONObject): DeviceEpdInfo {
            // Each value is read with getLongOrNull, so any of the three may come back null.
            return DeviceEpdInfo(
                json.getLongOrNull(TIMEOUT_MILLISECONDS),
                json.getLongOrNull(SILENCE_INTERVAL_IN_MILLISECONDS),
                json.getLongOrNull(MAX_SPEECH_DURATION_MILLISECONDS)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        // Each field is a Long?, so put takes the Object overload, where null removes the key;
        // with only timeoutMilliseconds set to 3000 the output is {"timeoutMilliseconds":3000}.
        jsonObject.put(TIMEOUT_MILLISECONDS, timeoutMilliseconds)
        jsonObject.put(SILENCE_INTERVAL_IN_MILLISECONDS, silenceIntervalInMilliseconds)
        jsonObject.put(MAX_SPEECH_DURATION_MILLISECONDS, maxSpeechDurationMilliseconds)
        return jsonObject
    }
}
