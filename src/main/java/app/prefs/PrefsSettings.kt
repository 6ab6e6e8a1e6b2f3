package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.alert.payload.Optional
import app.util2.CrashlyticsHelper
import jj.a_2
import timber.log.Timber
import app.preference.PreferenceHolder
import io.reactivex.rxjava3.core.Observable

/**
 * All properties and observe share the preferences of the single PreferenceHolder below. Each
 * property maps to the key of its Setting entry.
 */
class PrefsSettings(context: Context) : PreferenceManager {

    private val prefsHelper = PreferenceHolder(context)

    override var userExternalId: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.userExternalId
    )
    override var deviceUniqueId: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.deviceUniqueId
    )
    override var sleepOnOffState: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.sleepOnOffState
    )
    override var micOnOffState: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.micOnOffState
    )
    override var networkLanState: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.networkLanState
    )
    override var agreementState: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.agreementState
    )
    override var factoryReset: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.factoryReset
    )
    override var firmwareUpdate: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.firmwareUpdate
    )

    override var firmwareVersion: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.firmwareVersion
    )

    override var credentials: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.credentials
    )
    override var rcuProtocol: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.rcuProtocol
    )
    override var rcuTalkType: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.rcuTalkType
    )
    override var appVersionName: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.appVersionName
    )
    override var deviceModelName: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.deviceModelName
    )
    private val showContextInfo: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.showContextInfo
    )
    override var wakeUpType: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.wakeupType
    )
    override var audioSourceType: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.audioSourceType
    )

    override var isAppUpdateStart: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.appUpdateStarted
    )
    // Reads the same setting as otaUpdateCheckPeriod
    override val otaCheckPeriod: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.otaUpdateCheckPeriod
    )
    override var rttGuideShownCount: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.rttGuideShownCount
    )

    override var userId: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.userId
    )
    override var deviceId: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.deviceId
    )
    override var nuguTid: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.nuguTid
    )
    override var deviceRefreshToken: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.deviceRefreshToken
    )
    override var authToken: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.authenticationToken
    )
    override var userType: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.userType
    )

    override var isLogForceEnable: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.printLogForce
    )
    override var targetServer: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.targetServer
    )
    override var location: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.location
    )
    override var epdTimeoutInMillis: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.epdTimeoutInMillis
    )
    override var epdSilenceIntervalInMillis: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.epdSilenceIntervalInMillis
    )
    override var epdMaxSpeechDurationInMillis: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.epdMaxSpeechDurationInMillis
    )

    override var dedicatedService: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.dedicatedService
    )
    override var wakeupSuccessBeep: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.wakeupSuccessBeepYesNo
    )
    override var responseSuccessBeep: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.responseSuccessBeepYesNo
    )
    override var responseFailureBeep: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.responseFailureBeepYesNo
    )

    override var triggerEngine: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.triggerEngine
    )

    override var micDisabledBy3rd: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.micDisabledBy3rd
    )
    override var isSendWakeupWord: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.useSendWakeupWord
    )

    //
    // Update
    //
    override var otaUpdateCheckPeriod: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.otaUpdateCheckPeriod
    )
    private val updateCheckWifi: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.otaUpdateCheckWifi
    )
    override var updateBatteryLevel: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.otaUpdateBatteryLevel
    )
    override var guideTtsEnabled: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.otaUpdatePlayTts
    )

    override var webUiVersion: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.webUiVersion
    )

    override var firmwareOs: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.firmwareOs
    )

    override var utterancesUpdateInterval: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.utterancesUpdateInterval
    )

    override var needSyncAlert: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.needSync
    )

    override var stbId: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.stbId
    )
    override var beepState: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.beepState
    )

    //
    // Device feature
    //
    override var volume: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.volume
    )
    override var beepVolume: Int by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.beepVolume
    )
    override var brightness: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.brightness
    )
    override var lastSyncTime: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.lastSyncTime
    )
    override var isFirstRun: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.firstRun
    )
    override var isDeviceRegistered: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.deviceRegistered
    )

    // The call's group id (the SIP GID, read as the "mdn"): the signed-in user's id, which sign-in stores
    override var mdn: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.userId
    )

    //
    // Migration
    //
    override var uuid: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.uuid
    )
    override var beforeSdkAccessToken: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.beforeSdkAccessToken
    )
    override var beforeSdkRefreshToken: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.beforeSdkRefreshToken
    )

    override var userInformation: String by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.userInformation
    )
    override var utterancesUpdatedTime: Long by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.utterancesUpdatedTime
    )
    override var startForegroundPreference: Boolean by CrashlyticsHelper.fromInfo(
        prefsHelper,
        Setting.startForeground
    )

    //
    // Reactive Action
    //
    override fun <T : Any> observe(info: Setting<T>): Observable<Optional<T>> {
        val preferences = prefsHelper.preferences
        val key = info.key
        a_2.d.a("observe $key")
        // Emits nothing on subscribe. Only later changes to the key produce values, and each
        // subscriber registers its own listener.
        return Observable.create<Optional<T>> { emitter ->
            // Emits the stored value whenever the watched key changes
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, changedKey ->
                if (changedKey == key) {
                    @Suppress("UNCHECKED_CAST")
                    emitter.onNext(Optional.ofNullable(changed.all[key] as T?))
                }
            }
            // SharedPreferences keeps registered listeners only weakly. The cancellable below
            // holds this one, which keeps it alive until the subscription ends.
            preferences.registerOnSharedPreferenceChangeListener(listener)
            // Unregistering on cancel stops listeners from piling up on the shared preferences
            // across subscriptions.
            emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
    }
}
