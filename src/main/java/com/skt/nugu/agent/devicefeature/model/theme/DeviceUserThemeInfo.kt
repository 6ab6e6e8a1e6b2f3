package com.skt.nugu.agent.devicefeature.model.theme

import androidx.annotation.Keep
import org.json.JSONObject
import serialization.JsonDeserializer
import serialization.JsonSerializable

/**
 * The "userTheme" feature of DeviceFeature Set and Get: the user's theme object, kept and written
 * back as the server sent it.
 */
@Keep
data class DeviceUserThemeInfo(
    val theme: JSONObject
) : JsonSerializable {
    override fun toJsonObject(): JSONObject = JSONObject(theme.toString())

    companion object : JsonDeserializer<DeviceUserThemeInfo> {
        override fun fromJsonObject(json: JSONObject): DeviceUserThemeInfo =
            DeviceUserThemeInfo(JSONObject(json.toString()))
    }
}
