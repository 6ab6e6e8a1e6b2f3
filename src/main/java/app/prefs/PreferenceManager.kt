package app.prefs

import app.alert.payload.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * The app's settings store (PrefsSettings): each property reads and writes the key of its Setting
 * entry, and observe follows later changes to one key.
 */
interface PreferenceManager {
    var userExternalId: String
    var deviceUniqueId: String
    var sleepOnOffState: String
    var micOnOffState: String
    var networkLanState: String
    var agreementState: String
    var factoryReset: String
    var firmwareUpdate: String
    var firmwareVersion: String

    /** [firmwareVersion] as the result layer reads it. */
    fun firmwareVersion(): String = firmwareVersion
    var credentials: String
    var rcuProtocol: String
    var rcuTalkType: String
    var appVersionName: String
    var deviceModelName: String
    var wakeUpType: String
    var audioSourceType: Int
    var isAppUpdateStart: Boolean
    // Reads the same setting as otaUpdateCheckPeriod
    val otaCheckPeriod: Long
    var rttGuideShownCount: Int
    var userId: String

    /** [userId] as the alert backup filter reads it; empty for an anonymous login. */
    fun userId(): String = userId
    var deviceId: String
    var nuguTid: String
    var deviceRefreshToken: String
    var authToken: String
    var userType: String
    var isLogForceEnable: Boolean
    var targetServer: Int
    var location: String
    var epdTimeoutInMillis: Long
    var epdSilenceIntervalInMillis: Long
    var epdMaxSpeechDurationInMillis: Long
    var dedicatedService: String
    var wakeupSuccessBeep: Boolean
    var responseSuccessBeep: Boolean
    var responseFailureBeep: Boolean
    var triggerEngine: Int
    var micDisabledBy3rd: Boolean
    var isSendWakeupWord: Boolean
    var otaUpdateCheckPeriod: Long
    var updateBatteryLevel: Int
    var guideTtsEnabled: Boolean
    var webUiVersion: String
    var firmwareOs: Int
    var utterancesUpdateInterval: Long
    var needSyncAlert: Boolean
    var stbId: String
    var beepState: String
    var volume: Int
    var beepVolume: Int
    var brightness: Long
    var lastSyncTime: Long
    var isFirstRun: Boolean
    var isDeviceRegistered: Boolean
    var mdn: String
    var uuid: String
    var beforeSdkAccessToken: String
    var beforeSdkRefreshToken: String
    var userInformation: String
    var utterancesUpdatedTime: Long
    var startForegroundPreference: Boolean

    /** Emits the key's value each time it changes; nothing on subscribe. */
    fun <T : Any> observe(info: Setting<T>): Observable<Optional<T>>
}
