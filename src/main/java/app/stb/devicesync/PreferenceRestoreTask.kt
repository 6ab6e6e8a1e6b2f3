/*
 * Runs as an RxJava Action whose kind picks what payload and target are cast to. For kind 0 it
 * copies a fetched preference response into the owning DeviceFeatureSync's preferenceManager. It
 * writes location from additionalProperty first, then each deviceFeature part from the stored
 * preference, and collects the keys whose part was absent. Those keys go to recoverDefaults, and
 * every supported key goes there when the preference or its deviceFeature cannot be read. A
 * payload or target of the wrong type for the kind throws ClassCastException from run.
 */
package app.stb.devicesync

import app.clientmanager.ClientManagerImpl
import app.clientmanager.WaitStateListener
import com.google.gson.JsonObject
import com.skt.aidev.habilisclient.common.model.setting.ResponseUserDevicePreference
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.devicefeature.model.backup.BackupPreferenceModel
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import app.alert2.CommonUtils
import app.alert2.fromJsonStringOrNull
import app.alert2.toJsonString
import feature.DeviceFeatureKey
import io.reactivex.rxjava3.functions.Action
import app.prefs.Setting
import timber.log.Timber

// kind 0 restores the device preferences from a ResponseUserDevicePreference, any other kind registers a wait-state listener
class PreferenceRestoreTask(val payload : Any, val target : Any, val kind : Int) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val preferenceResponse = payload as ResponseUserDevicePreference
                val owner = target as DeviceFeatureSync

                // Set when additionalProperty supplies a location, so the backed-up deviceFeature
                // location further down does not overwrite it.
                var hasLocationInfo = false
                preferenceResponse.additionalProperty?.location?.let { location ->
                    Timber.i("[restoreData] additionalProperty location: $location")
                    hasLocationInfo = true
                    // Q. save 값이 빈 값인 경우 default 값으로 셋팅?
                    val latitude = location.latitude ?: ""
                    val longitude = location.longitude ?: ""
                    // A half-filled location is never stored. For example, latitude "1.0" with a
                    // null longitude stores the fixed fallback location, not the given latitude.
                    owner.preferenceManager.location = (
                            if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
                                DeviceLocationInfo(
                                        latitude = latitude,
                                        longitude = longitude,
                                        value = location.value
                                )
                            } else {
                                // The fallback's value is fixed too and does not come from the
                                // response.
                                DeviceLocationInfo(
                                        latitude = "37.563116",
                                        longitude = "126.987665",
                                        value = "\uba85\ub3d9"
                                )
                            }
                    ).toJsonString()
                }
                // Gson's asJsonObject throws if preference is not a JSON object. A missing or
                // non-object "deviceFeature", a failed parse, or a null inner deviceFeature all
                // end in the recover-all branch.
                preferenceResponse.preference?.let { preference ->
                    Timber.i("[restoreData] preference : $preference")
                    (preference.asJsonObject.get("deviceFeature") as? JsonObject)
                            ?.toString()
                            ?.let {BackupPreferenceModel.fromJsonStringOrNull(it)}
                            ?.let { deviceFeature ->
                                deviceFeature.deviceFeature?.let {
                                    // Collects the keys whose part is absent from the backup, so
                                    // only those are reset afterwards.
                                    val needDefaultValue = ArrayList<DeviceFeatureKey>()
                                    // A location from additionalProperty takes priority over the
                                    // backed-up one.
                                    if (!hasLocationInfo) {
                                        it.location?.let { location ->
                                            Timber.i("[restoreData] locationInfo: $location")
                                            owner.preferenceManager.location = location.toJsonString()
                                        }
                                    }
                                    it.wakeup?.let { wakeup ->
                                        Timber.i("[restoreData] wakeupInfo: $wakeup")
                                        // Reverses postDevicePreferences' mapping: a name equal to
                                        // the trigger_tinkerbell string gives 4, and any other
                                        // name gives 1.
                                        when (wakeup.wakeupName) {
                                            owner.context.getString(R.string.trigger_tinkerbell) -> {
                                                owner.preferenceManager.triggerEngine = 4
                                            }
                                            else -> {
                                                owner.preferenceManager.triggerEngine = 1
                                            }
                                        }
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.WAKEUP)
                                    }
                                    it.wakeupEffect?.let { wakeupEffectInfo ->
                                        Timber.i("[restoreData] wakeupEffectInfo: $wakeupEffectInfo")
                                        owner.preferenceManager.wakeupSuccessBeep = wakeupEffectInfo.wakeupBeep
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.WAKEUP_EFFECT)
                                    }
                                    it.responseEffect?.let { responseEffectInfo ->
                                        Timber.i("[restoreData] responseEffectInfo: $responseEffectInfo")
                                        owner.preferenceManager.responseSuccessBeep = responseEffectInfo.responseSuccessBeep
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.RESPONSE_EFFECT)
                                    }
                                    it.responseFailEffect?.let { responseFailEffectInfo ->
                                        Timber.i("[restoreData] responseFailEffectInfo: $responseFailEffectInfo")
                                        owner.preferenceManager.responseFailureBeep = responseFailEffectInfo.responseFailBeep
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.RESPONSE_FAIL_EFFECT)
                                    }
                                    // A missing ota object is not added to needDefaultValue, so
                                    // the stored OTA values stay. A null period or guideTts
                                    // likewise leaves just that value unchanged.
                                    it.ota?.let { deviceOtaInfo ->
                                        Timber.i("[restoreData] otaInfo: $deviceOtaInfo")
                                        deviceOtaInfo.period?.let { period ->
                                            owner.preferenceManager.otaUpdateCheckPeriod = period.toLong()
                                        }
                                        deviceOtaInfo.guideTts?.let {guideTts ->
                                            owner.preferenceManager.guideTtsEnabled = guideTts
                                        }
                                    }
                                    // Each null field falls back to its own Setting default. A
                                    // missing epd object instead marks EPD, which makes
                                    // recoverDefaults reset all three values.
                                    it.epd?.let { deviceEpdInfo ->
                                        owner.preferenceManager.epdTimeoutInMillis = deviceEpdInfo.timeoutMilliseconds ?: Setting.epdTimeoutInMillis.value
                                        owner.preferenceManager.epdSilenceIntervalInMillis = deviceEpdInfo.silenceIntervalInMilliseconds ?: Setting.epdSilenceIntervalInMillis.value
                                        owner.preferenceManager.epdMaxSpeechDurationInMillis = deviceEpdInfo.maxSpeechDurationMilliseconds ?: Setting.epdMaxSpeechDurationInMillis.value
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.EPD)
                                    }
                                    // Stored as JSON text, which postDevicePreferences parses back
                                    // with JSONObject.
                                    it.dedicatedService?.let { jsonObject ->
                                        // Q. jsonobject로 받아서 String으로 저장 / String으로 받아서 object로 변환?/ value도 String으로 변환해서 보내야 하는지?
                                        owner.preferenceManager.dedicatedService = jsonObject.toString()
                                    } ?: run {
                                        needDefaultValue.add(DeviceFeatureKey.DEDICATED_SERVICE)
                                    }
                                    // Runs after every present part is written, so defaults only
                                    // fill the gaps. For example, if only wakeup and epd are
                                    // present, the list holds WAKEUP_EFFECT, RESPONSE_EFFECT,
                                    // RESPONSE_FAIL_EFFECT and DEDICATED_SERVICE.
                                    owner.recoverDefaults(needDefaultValue)
                                }
                            } ?: run {
                        // Reached when deviceFeature is absent, not an object, unparsable, or
                        // holds a null inner deviceFeature, so every supported key is reset.
                        owner.recoverDefaults(owner.supportedTypes)
                    }
                } ?: run {
                    // Reached only when preference is null. Any location from additionalProperty
                    // has already been written by then.
                    owner.recoverDefaults(owner.supportedTypes)
                }
            }
            else -> {
                // Any kind other than 0 takes this branch.
                val clientManager = payload as ClientManagerImpl
                val listener = target as WaitStateListener
                // If speechRecognizerAggregator is null, no listener is registered and nothing reports it.
                clientManager.speechRecognizerAggregator?.addListener(listener)
            }
        }
    }

}
