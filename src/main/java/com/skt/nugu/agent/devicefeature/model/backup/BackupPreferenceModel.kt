/*
 * Wraps an optional device-feature set-directive payload so it can be saved and restored as JSON.
 * fromJsonObject builds an instance through the payload's own parser, and toJsonObject writes the
 * payload back under the deviceFeature key.
 */
package com.skt.nugu.agent.devicefeature.model.backup

import androidx.annotation.Keep
import com.skt.nugu.agent.devicefeature.model.payload.DeviceFeatureSetDirectivePayload
import app.alert2.putJsonObject
import org.json.JSONException
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class BackupPreferenceModel(
    val deviceFeature: DeviceFeatureSetDirectivePayload?
) : JsonSerializable {
    companion object : JsonDeserializer<BackupPreferenceModel> {
        private const val DEVICE_FEATURE = "deviceFeature"

        /**
         * Any JSONException thrown by the payload parser propagates.
         */
        @Throws(JSONException::class)
        override fun fromJsonObject(json: JSONObject): BackupPreferenceModel {
            return BackupPreferenceModel(
                deviceFeature = DeviceFeatureSetDirectivePayload.fromJsonObject(
                    json
                )
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        // How the payload is written, including when it is null, is left to the putJsonObject
        // helper.
        jsonObject.putJsonObject(DEVICE_FEATURE, deviceFeature)
        return jsonObject
    }
}
