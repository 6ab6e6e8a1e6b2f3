/*
 * Serves device-feature settings from PreferenceManager: most getters read a stored preference and
 * most setters write one straight back, while the hotspot credentials and the Vii agent's auth
 * info and login command live only in private fields. getFeatureKeys builds the list of feature
 * names from the device's mic support and beep-effect support. unsetFeature maps one of those
 * names back to applyFeature, which restores that feature's preferences to their Setting defaults.
 * Many of the later setters delegate to earlier ones, so both sets of methods change the same
 * preference. notifyChanged and backupUserData both end in
 * DeviceFeatureSync.postDevicePreferences.
 */
package app.stb.devicesync

import app.beep.BeepController
import app.prefs.PreferenceManager
import app.prefs.Setting
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo
import config.ApiConfig
import devicefeature.DeviceFeatureProvider
import feature.DeviceFeatureKey
import org.json.JSONException

/**
 * PreferenceManager 에 저장된 값으로 DeviceFeatureProvider 를 구현한다.
 */
class DeviceSettings(
    private val preferenceManager: PreferenceManager,
    private val deviceType: DeviceType,
    private val nuguSDKEnvironments: ApiConfig,
    private val userDataBackupHelper: DeviceFeatureSync,
    private val beepController: BeepController
) : DeviceFeatureProvider {
    override fun getDefaultValue(): String = ""

    override fun getDefaultName(): String {
       return ""
    }

    override fun getPackageName(): String {
       return when (nuguSDKEnvironments.getClientId()) {

            else -> "btv.ai.max.foxconn"

        }
    }

    override fun isFirstRun(): Boolean {
        return preferenceManager.isFirstRun
    }

    override fun getUserId() = preferenceManager.userId

    override fun getDeviceId(): String? {
        return null
    }

    override fun isDeviceRegistered(): Boolean {
        return preferenceManager.isDeviceRegistered
    }

    override fun getThemeKey(): String? {
        return null
    }

    override fun getSwVersion() = preferenceManager.firmwareVersion

    override fun getRefreshToken() = preferenceManager.deviceRefreshToken

    override fun getDeviceName(): String {
        return preferenceManager.deviceModelName
    }

    override fun getLocation(): String? {
        return preferenceManager.location
    }

    override fun getVolume() = preferenceManager.volume

    /**
     * Only the exact string "off" reads as disabled; any other stored value, such as "on" or a
     * differently cased "Off", counts as enabled.
     */
    override fun isMicEnabled() = preferenceManager.micOnOffState != "off"

    override fun getLastSyncTime() = preferenceManager.lastSyncTime

    override fun setToken(accessToken: String?) {}

    override fun setDeviceId(deviceId: String?) {}

    override fun setDeviceName(value: String) {}

    /**
     * applyFeature with the LOCATION key undoes this by writing Setting.location's value.
     */
    override fun setLocation(value: String) {
        preferenceManager.location = value
    }

    override fun setVolume(volume: Int) {
        preferenceManager.volume = volume
    }

    override fun setMicEnabled(enabled: Boolean) {
        // Writes only "on" or "off", so a value set here always reads back the same through
        // isMicEnabled.
        preferenceManager.micOnOffState = if (enabled) "on" else "off"
    }

    override fun setThemeKey(value: String) {
    }

    override fun setUserTheme(receiveThemeInfo: DeviceUserThemeInfo) {
    }

    override fun getSomeFlag(): Boolean? {
        return null
    }

    // 해당 기능의 설정값을 기본값으로 되돌린다.
    override fun applyFeature(featureKey: String) {
        // Each branch compares featureKey with a constant's key string; a key with no branch, such
        // as those of NAME or VERSIONS which getFeatureKeys also lists, falls through and changes
        // nothing.
        if (featureKey == DeviceFeatureKey.LOCATION.key) {
            preferenceManager.location = Setting.location.value
        } else if (featureKey == DeviceFeatureKey.WAKEUP.key) {
            preferenceManager.triggerEngine = Setting.triggerEngine.value
        } else if (featureKey == DeviceFeatureKey.WAKEUP_EFFECT.key) {
            preferenceManager.wakeupSuccessBeep = Setting.wakeupSuccessBeepYesNo.value
        } else if (featureKey == DeviceFeatureKey.RESPONSE_EFFECT.key) {
            preferenceManager.responseSuccessBeep = Setting.responseSuccessBeepYesNo.value
        } else if (featureKey == DeviceFeatureKey.RESPONSE_FAIL_EFFECT.key) {
            preferenceManager.responseFailureBeep = Setting.responseFailureBeepYesNo.value
        } else if (featureKey == DeviceFeatureKey.OTA.key) {
            // OTA restores two preferences at once, the guide TTS flag and the update check
            // period.
            preferenceManager.guideTtsEnabled = Setting.otaUpdatePlayTts.value
            preferenceManager.otaUpdateCheckPeriod = Setting.otaUpdateCheckPeriod.value
        } else if (featureKey == DeviceFeatureKey.EPD.key) {
            // EPD restores the timeout, the maximum speech duration and the silence interval
            // together.
            preferenceManager.epdTimeoutInMillis = Setting.epdTimeoutInMillis.value
            preferenceManager.epdMaxSpeechDurationInMillis = Setting.epdMaxSpeechDurationInMillis.value
            preferenceManager.epdSilenceIntervalInMillis = Setting.epdSilenceIntervalInMillis.value
        } else if (featureKey == DeviceFeatureKey.DEDICATED_SERVICE.key) {
            preferenceManager.dedicatedService = Setting.dedicatedService.value
        }
    }

    override fun setBeepEnabled(enabled: Boolean) {
        preferenceManager.guideTtsEnabled = enabled
    }

    override fun setEffectEnabled(enabled: Boolean) {
        preferenceManager.responseSuccessBeep = enabled
    }

    override fun setWakeupVolume(volume: Int) {
        preferenceManager.triggerEngine = volume
    }

    override fun isOtaEnabled(): Boolean {
        return preferenceManager.guideTtsEnabled
    }

    override fun setOtaTime(time: Long) {
        preferenceManager.otaUpdateCheckPeriod = time
    }

    override fun setWakeupEffect(enabled: Boolean) {
        preferenceManager.wakeupSuccessBeep = enabled
    }

    override fun getBrightness(): Long {
        return preferenceManager.brightness
    }

    override fun getBeepVolume() = preferenceManager.beepVolume

    override fun getWakeupVolume(): Int {
        return preferenceManager.triggerEngine
    }

    override fun setResponseFailEffect(enabled: Boolean) {
        preferenceManager.responseFailureBeep = enabled
    }

    override fun setLanguage(value: String) {
        preferenceManager.dedicatedService = value
    }

    override fun getEpdTimeout(): Long {
        return preferenceManager.epdTimeoutInMillis
    }

    override fun setEpdEndTime(epdEndTime: Long) {
        preferenceManager.epdSilenceIntervalInMillis = epdEndTime
    }

    override fun setEpdStartTime(epdStartTime: Long) {
        preferenceManager.epdMaxSpeechDurationInMillis = epdStartTime
    }

    override fun setEpdTimeout(epdTimeout: Long) {
        preferenceManager.epdTimeoutInMillis = epdTimeout
    }

    override fun getFeatureKeys(): List<String> {
        // Names are appended in a fixed order: NAME and LOCATION first, then the mic features,
        // then the effects, with VERSIONS always last.
        val keys: MutableList<DeviceFeatureKey> = mutableListOf()
        keys.add(DeviceFeatureKey.NAME)
        keys.add(DeviceFeatureKey.LOCATION)
        // WAKEUP and EPD are offered only when DeviceType.hasMic is true for this object's
        // deviceType.
        if (DeviceType.hasMic(deviceType)) {
            keys.add(DeviceFeatureKey.WAKEUP)
            keys.add(DeviceFeatureKey.EPD)
        }
        // 비프 효과 설정은 이를 지원하는 단말에서만 노출한다.
        val isAdditionalResponseSupporting = when (beepController.deviceType) {
            // This check reads the device type and firmware OS through beepController rather than
            // this object's own fields; the two AI100 types qualify only when firmwareOs equals 1,
            // and BFX_UA300 always qualifies.
            DeviceType.BID_AI100, DeviceType.BIP_AI100 -> beepController.preferenceManager.firmwareOs == 1
            DeviceType.BFX_UA300 -> true
            else -> false
        }
        // All three effect keys are added together or not at all.
        if (isAdditionalResponseSupporting) {
            keys.add(DeviceFeatureKey.WAKEUP_EFFECT)
            keys.add(DeviceFeatureKey.RESPONSE_EFFECT)
            keys.add(DeviceFeatureKey.RESPONSE_FAIL_EFFECT)
        }
        // Example: a device with a mic whose beepController type is BFX_UA300 gets eight names,
        // NAME, LOCATION, WAKEUP, EPD, the three effect keys and VERSIONS; a mic-less device of an
        // unlisted type gets only NAME, LOCATION and VERSIONS.
        keys.add(DeviceFeatureKey.VERSIONS)
        // The result holds enum constant names, not their key strings, which is why unsetFeature
        // looks constants up by name before calling applyFeature.
        return keys.map { it.name }
    }

    override fun getEmptyString(): String = ""

    /**
     * The annotation declares JSONException to Java callers; whatever postDevicePreferences throws
     * reaches the caller unchanged, notifyChanged included.
     */
    @Throws(JSONException::class)
    override fun backupUserData() {
        userDataBackupHelper.postDevicePreferences()
    }

    // The DeviceFeature agent's view of the same stored settings (DeviceFeatureDelegate).

    /** Values the preferences have no key for; kept for the life of the settings object. */
    private var hotspotSsid: String? = null
    private var hotspotPassword: String? = null
    private var viiAgentAuthInfo: String? = null
    private var viiAgentLoginCommand: String? = null

    override fun getSupportedLocales(): List<String> = getFeatureKeys()

    override fun getDeviceUniqueId(): String = preferenceManager.deviceUniqueId

    override fun getEpdSilenceInterval(): Long = preferenceManager.epdSilenceIntervalInMillis

    override fun getEpdMaxSpeechDuration(): Long = preferenceManager.epdMaxSpeechDurationInMillis

    override fun getAppVersionName(): String = preferenceManager.appVersionName

    override fun getAppVersionCode(): String = getSwVersion()

    override fun getWakeupWordIndex(): Int = preferenceManager.triggerEngine

    override fun getOtaTimestamp(): Long = preferenceManager.otaUpdateCheckPeriod

    override fun getOtaVersion(): Int = preferenceManager.updateBatteryLevel

    override fun isOtaUpdateAvailable(): Boolean = isOtaEnabled()

    override fun getExtraJson(): String = preferenceManager.dedicatedService

    override fun getLoginInfoJson(): String? = viiAgentAuthInfo

    /** Null until a login command arrives; true after a login, false after any other command. */
    override fun getViiLoginFlag(): Boolean? = viiAgentLoginCommand?.equals("login", ignoreCase = true)

    /** The Vii agent's login while logged in. */
    override fun getViiToken(): String? = if (getViiLoginFlag() == true) viiAgentAuthInfo else null

    /**
     * Reads the flag that setWakeupEffect, setWakeupBeep and applyFeature's WAKEUP_EFFECT branch
     * write.
     */
    override fun isWakeupBeepEnabled(): Boolean = preferenceManager.wakeupSuccessBeep

    override fun isResponseSuccessBeepEnabled(): Boolean = preferenceManager.responseSuccessBeep

    /**
     * Reads the flag that setResponseFailEffect, setResponseFailBeep and the RESPONSE_FAIL_EFFECT
     * reset write.
     */
    override fun isResponseFailBeepEnabled(): Boolean = preferenceManager.responseFailureBeep

    override fun hotspotSsid(): String? = hotspotSsid

    override fun hotspotPassword(): String? = hotspotPassword

    /** setUserTheme keeps no theme, so there is none to report. */
    override fun userTheme(): String? = null

    /**
     * Writes the same preference getWakeupWordIndex reads back.
     */
    override fun setWakeupId(wakeupId: Int) {
        preferenceManager.triggerEngine = wakeupId
    }

    override fun setPcmUpload(pcmUpload: Boolean) {
        preferenceManager.isSendWakeupWord = pcmUpload
    }

    /**
     * These four delegate to the older setters, so each beep flag and the OTA period have a single
     * write path.
     */
    override fun setWakeupBeep(enabled: Boolean) = setWakeupEffect(enabled)

    override fun setResponseSuccessBeep(enabled: Boolean) = setEffectEnabled(enabled)

    override fun setResponseFailBeep(enabled: Boolean) = setResponseFailEffect(enabled)

    override fun setOtaPeriod(period: Long) = setOtaTime(period)

    override fun setOtaBatteryLevel(batteryLevel: Int) {
        preferenceManager.updateBatteryLevel = batteryLevel
    }

    override fun setOtaGuideTts(guideTts: Boolean) {
        preferenceManager.guideTtsEnabled = guideTts
    }

    override fun setHotspotSsid(ssid: String?) {
        // Null clears the stored SSID; no preference is written.
        hotspotSsid = ssid
    }

    override fun setHotspotPassword(password: String?) {
        hotspotPassword = password
    }

    /**
     * Silence interval goes through setEpdEndTime and maximum speech duration through
     * setEpdStartTime, which write exactly the preferences getEpdSilenceInterval and
     * getEpdMaxSpeechDuration read.
     */
    override fun setEpdSilenceInterval(interval: Long) = setEpdEndTime(interval)

    override fun setEpdMaxSpeechDuration(duration: Long) = setEpdStartTime(duration)

    override fun setDedicatedService(dedicatedService: String) {
        preferenceManager.dedicatedService = dedicatedService
    }

    override fun setViiAgentAuthInfo(authInfo: String?) {
        viiAgentAuthInfo = authInfo
    }

    /**
     * Changing only the command switches getViiToken between the stored auth info and null; the
     * auth info itself stays as it was.
     */
    override fun setViiAgentLoginCommand(command: String?) {
        viiAgentLoginCommand = command
    }

    /** The agent names a feature by its constant name; applyFeature compares the constant's key. */
    override fun unsetFeature(featureKey: String) {
        // An unknown name makes firstOrNull return null, so nothing is reset; for example "EPD"
        // resolves to DeviceFeatureKey.EPD and restores its three timing defaults.
        DeviceFeatureKey.values().firstOrNull { it.name == featureKey }?.let { applyFeature(it.key) }
    }

    /** Changed settings are backed up to the settings server. */
    override fun notifyChanged() = backupUserData()
}
