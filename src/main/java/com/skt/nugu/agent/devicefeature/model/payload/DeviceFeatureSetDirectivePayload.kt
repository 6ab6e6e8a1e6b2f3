/*
 * Models the payload of a device-feature set directive as a set of optional sections, each tied to
 * one JSON key. The companion object reads a JSONObject into the payload, and toJsonObject writes
 * it back out under the same key constants. Most sections are parsed and written through the
 * imported fromJsonObjectOrNull and putJsonObject helpers. The dedicatedService section is the
 * exception: it is kept as a raw JSONObject and is copied in and out without those helpers.
 */
package com.skt.nugu.agent.devicefeature.model.payload

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import app.alert2.fromJsonObjectOrNull
import app.alert2.putJsonObject

import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseFailEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceWakeupEffectInfo
import com.skt.nugu.agent.devicefeature.model.epd.DeviceEpdInfo
import com.skt.nugu.agent.devicefeature.model.hotspot.DeviceHotspotInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentAuthInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentBackupInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentLoginInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import com.skt.nugu.agent.devicefeature.model.wifi.DeviceWifiInfo

import org.json.JSONObject

/**
 * Every property defaults to null, so a payload can carry any subset of sections, and an empty
 * payload is valid.
 */
@Keep
data class DeviceFeatureSetDirectivePayload(
    val location: DeviceLocationInfo? = null,
    val wakeup: DeviceWakeupInfo? = null,
    val wakeupEffect: DeviceWakeupEffectInfo? = null,
    val responseEffect: DeviceResponseEffectInfo? = null,
    val responseFailEffect: DeviceResponseFailEffectInfo? = null,
    val ota: DeviceOtaInfo? = null,
    val wifi: DeviceWifiInfo? = null,
    val userTheme: DeviceUserThemeInfo? = null,
    val hotspot: DeviceHotspotInfo? = null,
    val epd: DeviceEpdInfo? = null,
    val dedicatedService: JSONObject? = null,
    val viiAgentBackupInfo: ViiAgentBackupInfo? = null,
    val viiAgentAuthInfo: ViiAgentAuthInfo? = null,
    val viiAgentLoginInfo: ViiAgentLoginInfo? = null
) : JsonSerializable {
    /**
     * Because the companion is the deserializer, callers parse with
     * DeviceFeatureSetDirectivePayload.fromJsonObject(json), and no separate instance is needed.
     */
    companion object : JsonDeserializer<DeviceFeatureSetDirectivePayload> {
        /**
         * Parsing and writing share these keys, so renaming one changes the wire name in both
         * directions at once. The vii keys do not match their property names: the key is
         * viiAgentBackup, but the property is viiAgentBackupInfo.
         */
        private const val LOCATION = "location"
        private const val WAKEUP = "wakeup"
        private const val WAKEUP_EFFECT = "wakeupEffect"
        private const val RESPONSE_EFFECT = "responseEffect"
        private const val RESPONSE_FAIL_EFFECT = "responseFailEffect"
        private const val OTA = "ota"
        private const val WIFI = "wifi"
        private const val USER_THEME = "userTheme"
        private const val HOTSPOT = "hotspot"
        private const val EPD = "epd"
        private const val DEDICATED_SERVICE = "dedicatedService"
        private const val VII_AGENT_BACKUP = "viiAgentBackup"
        private const val VII_AGENT_AUTH = "viiAgentAuth"
        private const val VII_AGETN_LOGIN = "viiAgentLogin"

        /**
         * Each typed section is read through its own type's fromJsonObjectOrNull under its key.
         * dedicatedService uses org.json isNull, which is true both for a missing key and for an
         * explicit JSON null, so both cases give null. A value that is present but is not an
         * object makes getJSONObject throw a JSONException.
         */
        override fun fromJsonObject(json: JSONObject): DeviceFeatureSetDirectivePayload =
            DeviceFeatureSetDirectivePayload(
                location = DeviceLocationInfo.fromJsonObjectOrNull(json, LOCATION),
                wakeup = DeviceWakeupInfo.fromJsonObjectOrNull(json, WAKEUP),
                wakeupEffect = DeviceWakeupEffectInfo.fromJsonObjectOrNull(json, WAKEUP_EFFECT),
                responseEffect = DeviceResponseEffectInfo.fromJsonObjectOrNull(json, RESPONSE_EFFECT),
                responseFailEffect = DeviceResponseFailEffectInfo.fromJsonObjectOrNull(json, RESPONSE_FAIL_EFFECT),
                ota = DeviceOtaInfo.fromJsonObjectOrNull(json, OTA),
                wifi = DeviceWifiInfo.fromJsonObjectOrNull(json, WIFI),
                userTheme = DeviceUserThemeInfo.fromJsonObjectOrNull(json, USER_THEME),
                hotspot = DeviceHotspotInfo.fromJsonObjectOrNull(json, HOTSPOT),
                epd = DeviceEpdInfo.fromJsonObjectOrNull(json, EPD),
                dedicatedService = if (json.isNull(DEDICATED_SERVICE)) null else json.getJSONObject(DEDICATED_SERVICE),
                viiAgentBackupInfo = ViiAgentBackupInfo.fromJsonObjectOrNull(json, VII_AGENT_BACKUP),
                viiAgentAuthInfo = ViiAgentAuthInfo.fromJsonObjectOrNull(json, VII_AGENT_AUTH),
                viiAgentLoginInfo = ViiAgentLoginInfo.fromJsonObjectOrNull(json, VII_AGETN_LOGIN)
            )
    }

    /**
     * Writes each typed section through putJsonObject under the same keys that fromJsonObject
     * reads. The order of the calls does not matter, because a JSONObject does not keep key order.
     */
    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            putJsonObject(LOCATION, location)
            putJsonObject(WAKEUP, wakeup)
            putJsonObject(WAKEUP_EFFECT, wakeupEffect)
            putJsonObject(RESPONSE_EFFECT, responseEffect)
            putJsonObject(RESPONSE_FAIL_EFFECT, responseFailEffect)
            putJsonObject(OTA, ota)
            putJsonObject(WIFI, wifi)
            putJsonObject(USER_THEME, userTheme)
            putJsonObject(HOTSPOT, hotspot)
            putJsonObject(EPD, epd)

            putJsonObject(VII_AGENT_BACKUP, viiAgentBackupInfo)
            putJsonObject(VII_AGENT_AUTH, viiAgentAuthInfo)

            // A null dedicatedService leaves its key out entirely instead of writing a JSON null.
            // Since fromJsonObject's isNull check treats a missing key and a null the same way, a
            // round trip still gives back null.
            dedicatedService?.let {
                put(DEDICATED_SERVICE, it)
            }
            putJsonObject(VII_AGETN_LOGIN, viiAgentLoginInfo)
        }
    }
}
