/*
 * Serializes pocId and deviceUniqueId into a two-key JSON object; its companion holds only the key
 * names and no deserializer, so this type goes only out to JSON.
 */
package com.skt.nugu.agent.devicefeature.model.name

import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class DeviceNameInfo(
    val pocId: String,
    val deviceUniqueId: String
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(KEY_POC_ID, pocId)
        jsonObject.put(KEY_DEVICE_UNIQUE_ID, deviceUniqueId)
        return jsonObject
    }

    companion object {
        private const val KEY_POC_ID = "pocId"
        private const val KEY_DEVICE_UNIQUE_ID = "deviceUniqueId"
    }
}
