/*
 * Builds the JSON payload for a successful device-feature get event. The data class carries the
 * supported feature names plus optional per-area info objects, all mutable so a caller can fill
 * them in after construction. toJsonObject reads each property once and writes it under a fixed
 * key from the companion object. The feature list is always written as an array, while each
 * optional object is passed to the putJsonObject extension.
 */
package com.skt.nugu.agent.devicefeature.model.payload

import serialization.JsonSerializable

import androidx.annotation.Keep

import app.alert2.putJsonObject

import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseFailEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceWakeupEffectInfo
import com.skt.nugu.agent.devicefeature.model.hotspot.DeviceHotspotInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo
import com.skt.nugu.agent.devicefeature.model.versions.DeviceVersionInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentLoginInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import com.skt.nugu.agent.devicefeature.model.wifi.DeviceWifiInfo

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class DeviceFeatureGetSuccessEventPayload(
    var supportedFeatures: List<String>,
    var location: DeviceLocationInfo? = null,
    var wakeup: DeviceWakeupInfo? = null,
    var wakeupEffect: DeviceWakeupEffectInfo? = null,
    var responseEffect: DeviceResponseEffectInfo? = null,
    var responseFailEffect: DeviceResponseFailEffectInfo? = null,
    var ota: DeviceOtaInfo? = null,
    var wifi: DeviceWifiInfo? = null,
    var hotspot: DeviceHotspotInfo? = null,
    var versions: DeviceVersionInfo? = null,
    var userTheme: DeviceUserThemeInfo? = null,
    var viiAgentLoginInfo: ViiAgentLoginInfo? = null
) : JsonSerializable {
    /**
     * Returns a new JSONObject on every call, so later changes to the properties do not affect
     * objects already built.
     */
    override fun toJsonObject(): JSONObject {
        val payloadJson = JSONObject()

        // Each var property is read once into a local, so every key is written from one value even
        // if a property is reassigned during the build.
        val location = location
        val wakeup = wakeup
        val wakeupEffect = wakeupEffect
        val responseEffect = responseEffect
        val responseFailEffect = responseFailEffect
        val ota = ota
        val wifi = wifi
        val hotspot = hotspot
        val versions = versions
        val userTheme = userTheme
        val viiAgentLoginInfo = viiAgentLoginInfo

        // The array keeps the list's order, and an empty list still writes the key with an empty
        // array.
        payloadJson.put(SUPPORTED_FEATURES, JSONArray().apply {
            supportedFeatures.forEach {
                put(it)
            }
        })
        // The optional sections follow in a fixed order, each under its own wire key.
        payloadJson.putJsonObject(LOCATION, location)
        payloadJson.putJsonObject(WAKEUP, wakeup)
        payloadJson.putJsonObject(WAKEUP_EFFECT, wakeupEffect)
        payloadJson.putJsonObject(RESPONSE_EFFECT, responseEffect)
        payloadJson.putJsonObject(RESPONSE_FAIL_EFFECT, responseFailEffect)
        payloadJson.putJsonObject(OTA, ota)
        payloadJson.putJsonObject(WIFI, wifi)
        payloadJson.putJsonObject(HOTSPOT, hotspot)
        payloadJson.putJsonObject(VERSIONS, versions)
        payloadJson.putJsonObject(USER_THEME, userTheme)
        payloadJson.putJsonObject(VII_AGENT_LOGIN, viiAgentLoginInfo)

        return payloadJson
    }

    companion object {
        private const val SUPPORTED_FEATURES = "supportedFeatures"
        private const val LOCATION = "location"
        private const val WAKEUP = "wakeup"
        private const val WAKEUP_EFFECT = "wakeupEffect"
        private const val RESPONSE_EFFECT = "responseEffect"
        private const val RESPONSE_FAIL_EFFECT = "responseFailEffect"
        private const val OTA = "ota"
        private const val WIFI = "wifi"
        private const val HOTSPOT = "hotspot"
        private const val VERSIONS = "versions"
        private const val USER_THEME = "userTheme"
        /**
         * The wire key is viiAgentLogin, not the property name viiAgentLoginInfo.
         */
        private const val VII_AGENT_LOGIN = "viiAgentLogin"
    }
}
