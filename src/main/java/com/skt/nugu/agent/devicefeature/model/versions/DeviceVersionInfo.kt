/*
 * Turns the app's version name and version code into a two-key JSON object and back. toJsonObject
 * writes the same two keys that fromJsonObject reads, so a value written by one is read back equal
 * by the other.
 */
package com.skt.nugu.agent.devicefeature.model.versions

import androidx.annotation.Keep
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

/**
 * The "versions" feature of the DeviceFeature context and Get answer: the app's version name and
 * version code.
 */
@Keep
data class DeviceVersionInfo(
    val appVersionName: String,
    val appVersionCode: String
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(APP_VERSION_NAME, appVersionName)
        jsonObject.put(APP_VERSION_CODE, appVersionCode)
        return jsonObject
    }

    companion object : JsonDeserializer<DeviceVersionInfo> {
        private const val APP_VERSION_NAME = "appVersionName"
        private const val APP_VERSION_CODE = "appVersionCode"

        /**
         * getString throws JSONException when either key is missing, so a partial object fails
         * here rather than giving an empty field.
         */
        override fun fromJsonObject(json: JSONObject): DeviceVersionInfo = DeviceVersionInfo(
            appVersionName = json.getString(APP_VERSION_NAME),
            appVersionCode = json.getString(APP_VERSION_CODE)
        )
    }
}
