/*
 * Builds the device-feature settings payload from stored preferences, sends it to a settings
 * service, and resets chosen preferences to their defaults. postDevicePreferences reads each value
 * from preferenceManager and wraps them all in one payload under a "deviceFeature" key. It then
 * subscribes the update call on a single-thread executor until the lifecycle observer's destroy
 * signal. recoverDefaults copies Setting defaults back into preferenceManager for the keys it is
 * given, and does so only for AISTB devices. PreferenceRestoreTask calls it with the keys it could
 * not restore, or with supportedTypes when nothing could be restored.
 */
package app.stb.devicesync

import android.content.Context
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseFailEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceWakeupEffectInfo
import com.skt.nugu.agent.devicefeature.model.epd.DeviceEpdInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.payload.DeviceFeatureSetDirectivePayload
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import app.alert2.CommonUtils
import app.alert2.fromJsonString
import app.controller.SettingApiBundle
import feature.DeviceFeatureKey
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import app.prefs.PreferenceManager
import app.prefs.Setting
import app.provider.JsonObjectResult
import rxutil.log
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DeviceFeatureSync(val context : Context, val preferenceManager : PreferenceManager, val habilisClient : SettingApiBundle, val nuguServiceLifecycleObserver : NuguServiceLifecycleObserver, val deviceType : DeviceType) {
    /**
     * Backs the scheduler the update request subscribes on, so that subscription work runs on this
     * one thread instead of the caller's.
     */
    val executor : ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Handed in full to recoverDefaults when no backed-up deviceFeature exists. Location and ota
     * are not listed, and recoverDefaults has no branch for them either.
     */
    val supportedTypes = arrayListOf<DeviceFeatureKey>().also { list ->
        list.add(DeviceFeatureKey.WAKEUP)
        list.add(DeviceFeatureKey.EPD)
        list.add(DeviceFeatureKey.DEDICATED_SERVICE)
        list.add(DeviceFeatureKey.WAKEUP_EFFECT)
        list.add(DeviceFeatureKey.RESPONSE_EFFECT)
        list.add(DeviceFeatureKey.RESPONSE_FAIL_EFFECT)
    }

    /**
     * Fires the update without waiting for it. The result is ignored, an error is only logged, and
     * the request is cancelled once awaitDestroy emits.
     */
    fun postDevicePreferences() {
        // location
        val locationInfo = DeviceLocationInfo.fromJsonString(preferenceManager.location)
        // wakeup
        val wakeupInfo = DeviceWakeupInfo(wakeupName = when(preferenceManager.triggerEngine) {
            // Trigger engine 4 is sent as the trigger_tinkerbell name and every other value as
            // trigger_aria. For example, 1 sends trigger_aria, and PreferenceRestoreTask maps that
            // name back to 1.
            4 -> context.getString(R.string.trigger_tinkerbell)
            else -> context.getString(R.string.trigger_aria)
        })
        // wakeupEffect
        val wakeupEffectInfo = DeviceWakeupEffectInfo(wakeupBeep = preferenceManager.wakeupSuccessBeep)
        // responseEffect
        val responseEffectInfo = DeviceResponseEffectInfo(responseSuccessBeep = preferenceManager.responseSuccessBeep)
        // responseFailEffect
        val responseFailEffectInfo = DeviceResponseFailEffectInfo(responseFailBeep = preferenceManager.responseFailureBeep)
        // ota
        val deviceOtaInfo = DeviceOtaInfo(period = preferenceManager.otaUpdateCheckPeriod, guideTts = preferenceManager.guideTtsEnabled)

        // Arguments are positional, so their order must follow DeviceEpdInfo's parameters:
        // timeout, silence interval, then max speech duration.
        val epdInfo = DeviceEpdInfo(
            preferenceManager.epdTimeoutInMillis, preferenceManager.epdSilenceIntervalInMillis, preferenceManager.epdMaxSpeechDurationInMillis)

        val dedicatedService = preferenceManager.dedicatedService
        // An empty string sends null. A non-empty one is parsed as JSON, and malformed text throws
        // JSONException out of this method before any request is made.
        val jsonObject = if (dedicatedService.isNotEmpty()) JSONObject(dedicatedService) else null
        val deviceFeatureSetDirectivePayload = DeviceFeatureSetDirectivePayload(
                    location = locationInfo,

                    wakeup = wakeupInfo,
                    wakeupEffect = wakeupEffectInfo,
                    responseEffect = responseEffectInfo,
                    responseFailEffect = responseFailEffectInfo,
                    ota = deviceOtaInfo,
                    epd = epdInfo,
                    dedicatedService = jsonObject
                )

        // The same "deviceFeature" key is what PreferenceRestoreTask reads back from the stored
        // preference.
        val body = JSONObject().apply { // it is JSONObject
            put("deviceFeature", deviceFeatureSetDirectivePayload.toJsonObject())
        }

        // Only onError is handled, so success emits nothing visible and failures go to Timber as
        // warnings.
        habilisClient.settingPreferenceApi.service.updatePreference(
                JsonObjectResult(body)// it is JSONObject
        )
            .log()
            .subscribeOn(Schedulers.from(executor))
            .takeUntil(nuguServiceLifecycleObserver.awaitDestroy())
            .subscribeBy(onError = { Timber.w(it) })
    }

    /**
     * Writes the Setting default for each listed key. Duplicate keys just rewrite the same value,
     * an empty list changes nothing, and any group other than AISTB keeps every stored value.
     */
    fun recoverDefaults(needDefaultValue: List<DeviceFeatureKey>) {
        when (deviceType.group) {
            StbGroup.AISTB -> {
                // 미설정 시 default 값으로 변경
                needDefaultValue.forEach { key ->
                    when (key) {
                        DeviceFeatureKey.WAKEUP -> {
                            Timber.i("[recoverValueToDefault] TRIGGER_ENGINE ${Setting.triggerEngine.value}")
                            // postDevicePreferences turns this engine value into the wakeup name
                            // it sends.
                            preferenceManager.triggerEngine = Setting.triggerEngine.value
                        }
                        DeviceFeatureKey.WAKEUP_EFFECT -> {
                            Timber.i("[recoverValueToDefault] WAKEUP_EFFECT ${Setting.wakeupSuccessBeepYesNo.value}")
                            preferenceManager.wakeupSuccessBeep = Setting.wakeupSuccessBeepYesNo.value
                        }
                        DeviceFeatureKey.RESPONSE_EFFECT -> {
                            Timber.i("[recoverValueToDefault] RESPONSE_EFFECT ${Setting.responseSuccessBeepYesNo.value}")
                            preferenceManager.responseSuccessBeep = Setting.responseSuccessBeepYesNo.value
                        }
                        DeviceFeatureKey.RESPONSE_FAIL_EFFECT -> {
                            Timber.i("[recoverValueToDefault] RESPONSE_FAIL_EFFECT ${Setting.responseFailureBeepYesNo.value}")
                            preferenceManager.responseFailureBeep = Setting.responseFailureBeepYesNo.value
                        }
                        // All three EPD values are reset together, because the restore task marks
                        // EPD as missing only when the whole epd object is absent.
                        DeviceFeatureKey.EPD -> {
                            Timber.i("[recoverValueToDefault] EPD_TIMEOUT_IN_MILLIS ${Setting.epdTimeoutInMillis.value}")
                            preferenceManager.epdTimeoutInMillis = Setting.epdTimeoutInMillis.value
                            Timber.i("[recoverValueToDefault] EPD_MAX_SPEECH_DURATION_IN_MILLIS ${Setting.epdMaxSpeechDurationInMillis.value}")
                            preferenceManager.epdMaxSpeechDurationInMillis = Setting.epdMaxSpeechDurationInMillis.value
                            Timber.i("[recoverValueToDefault] EPD_SILENCE_INTERVAL_IN_MILLIS ${Setting.epdSilenceIntervalInMillis.value}")
                            preferenceManager.epdSilenceIntervalInMillis = Setting.epdSilenceIntervalInMillis.value
                        }
                        DeviceFeatureKey.DEDICATED_SERVICE -> {
                            Timber.i("[recoverValueToDefault] DEDICATED_SERVICE ${Setting.dedicatedService.value}")
                            // The default is stored as is, and postDevicePreferences parses it as
                            // JSON only when it is non-empty.
                            preferenceManager.dedicatedService = Setting.dedicatedService.value
                        }
                        else -> {
                            // nothing
                        }
                    }
                }
            }
            else -> {
                // nothing
            }
        }
    }
}
