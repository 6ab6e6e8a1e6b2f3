/*
 * Holds a device's feature state and serializes it into one JSON object. The output has the
 * version string, the supported feature names as an array, and six nested info objects, each
 * produced by that object's own toJsonObject. Two optional entries are added only when they are
 * set. Each constructor property has its own KEY_ constant in the companion.
 */
package com.skt.nugu.agent.devicefeature.model

import serialization.JsonSerializable
import androidx.annotation.Keep
import com.skt.nugu.agent.devicefeature.model.epd.DeviceEpdInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.name.DeviceNameInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.versions.DeviceVersionInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentLoginInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class DeviceFeatureContext(
    val version: String,
    val supportedFeatures: List<String>,
    val name: DeviceNameInfo,
    val location: DeviceLocationInfo,
    val wakeup: DeviceWakeupInfo,
    val epd: DeviceEpdInfo,
    val versions: DeviceVersionInfo,
    val ota: DeviceOtaInfo,
    val dedicatedService: JSONObject?,
    val viiAgentLoginInfo: ViiAgentLoginInfo?
): JsonSerializable {
    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(KEY_VERSION, version)

            // Features are copied one at a time in list order. An empty list still writes the key,
            // with an empty array as its value.
            val jsonArray = JSONArray()
            supportedFeatures.forEach { feature -> jsonArray.put(feature) }
            put(KEY_SUPPORTED_FEATURES, jsonArray)

            put(KEY_NAME, name.toJsonObject())
            put(KEY_LOCATION, location.toJsonObject())
            put(KEY_WAKEUP, wakeup.toJsonObject())
            put(KEY_EPD, epd.toJsonObject())
            put(KEY_VERSIONS, versions.toJsonObject())
            put(KEY_OTA, ota.toJsonObject())
            
            // Null optional values are skipped, so their keys are left out of the output instead
            // of holding JSON null.
            dedicatedService?.let { put(KEY_DEDICATED_SERVICE, it) }
            viiAgentLoginInfo?.let { put(KEY_VII_AGENT_LOGIN, it.toJsonObject()) }
        }
    }

    companion object {
        private const val KEY_VERSION = "version"
        private const val KEY_SUPPORTED_FEATURES = "supportedFeatures"
        private const val KEY_NAME = "name"
        private const val KEY_LOCATION = "location"
        private const val KEY_WAKEUP = "wakeup"
        private const val KEY_EPD = "epd"
        private const val KEY_VERSIONS = "versions"
        private const val KEY_OTA = "ota"
        private const val KEY_DEDICATED_SERVICE = "dedicatedService"
        private const val KEY_VII_AGENT_LOGIN = "viiAgentLogin"
    }
}
