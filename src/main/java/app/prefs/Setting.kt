package app.prefs

import com.skt.aidev.nugustb.business.device.model.RcuTalkType
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import java.util.concurrent.TimeUnit

/**
 * Each entry pairs a stored key with its default value, and T is inferred from that default. For
 * example, showContextInfo is Setting<Boolean> and otaUpdateCheckPeriod is Setting<Long>.
 */
class Setting<out T: Any?>(val key: String, val value: T) {

    /**
     * Settings are identified by their key strings, not the property names. Keys mix upper-case
     * and snake-case styles, so each key must be copied exactly as written.
     */
    companion object {
        // User
        val userExternalId = Setting("USER_EXTERNAL_ID", "")

        val deviceUniqueId = Setting("DEVICE_UNIQUE_ID", "")

        // Sleep on/off state
        val sleepOnOffState = Setting("sleep_on_off_state", "off")

        // Status of Microphone
        val micOnOffState = Setting("mic_on_off_state", "on")

        // Network LAN state
        val networkLanState = Setting("network_lan_state", "on")

        // Agreement state
        val agreementState = Setting("agreement_state", "off")

        // Factory reset
        val factoryReset = Setting("factory_reset", "")

        // Firmware
        val firmwareUpdate = Setting("firmware_update", "")
        val firmwareVersion = Setting("firmware_version", "")

        // Credentials
        val credentials = Setting("credentials", "")

        // RCU
        val rcuProtocol = Setting("rcu_protocol", "udp")
        /**
         * The default is the talkType value taken from the enum constant, not the enum itself.
         */
        val rcuTalkType = Setting("rcu_talk_type", RcuTalkType.TTT.talkType)

        // version name
        val appVersionName = Setting("app_version_name", "")

        // device model name
        val deviceModelName = Setting("device_model_name", "")

        // show the context info
        val showContextInfo = Setting("show_context_info", false)

        // wake up word type
        val wakeupType = Setting("wakeup_type", WakeUpType.RCU_MIC.type)

        // audio source type
        val audioSourceType: Setting<Int> = Setting("audio_source_type", 6)

        // shown popup count of RTT guide
        val rttGuideShownCount = Setting("rtt_guide_shown_count", 0)

        // User Info
        val userId = Setting("USER_ID", "")
        /**
         * DEVICE_ID is a separate key from DEVICE_UNIQUE_ID, so the two hold independent values.
         */
        val deviceId = Setting("DEVICE_ID", "")
        val nuguTid = Setting("NUGU_TID", "")
        val deviceRefreshToken = Setting("DEVICE_REFRESH_TOKEN", "")
        val authenticationToken = Setting("AUTHENTICATION_TOKEN", "")
        // The token that the session's refresh step watches: the stored credentials, which it parses
        val ACCESS_TOKEN = credentials
        val userType = Setting("USER_TYPE", "")
        val webUiVersion = Setting("web_ui_version", "")
        val firmwareOs = Setting("firmware_os", 0)

        /**
         * The default is a JSON string with latitude, longitude and a display value. Readers must
         * parse it; it is not stored as separate fields.
         */
        val location = Setting(
            "location",
            "{\"latitude\": 37.563116," +
                    "\"longitude\": 126.987665," +
                    "\"value\": \"명동\"}"
        )

        /*
         * epd
         */
        val epdTimeoutInMillis = Setting("epdTimeoutInMillis", 7000L)
        /**
         * All epd values are in milliseconds. This gives a 7 s overall timeout, a 700 ms silence
         * interval and a 10 s maximum speech duration.
         */
        val epdSilenceIntervalInMillis = Setting("epdSilenceIntervalInMillis", 700L)
        val epdMaxSpeechDurationInMillis = Setting("epdMaxSpeechDurationInMillis", 10000L)

        /*
         * Beep
         */
        // start
        val wakeupSuccessBeepYesNo = Setting("wakeup_success_beep_yes_no", true)
        // success
        val responseSuccessBeepYesNo = Setting("response_success_beep_yes_no", false)
        // failure
        val responseFailureBeepYesNo = Setting("response_failure_beep_yes_no", true)

        // trigger engine
        val triggerEngine = Setting("TRIGGER_ENGINE", 1)

        // 3rd party mic disabled
        val micDisabledBy3rd = Setting("MIC_DISABLED_BY_3RD", false)

        // send wakeup word
        val useSendWakeupWord = Setting("use_send_wakeup_word", true)

        val dedicatedService = Setting("dedicatedService", "")

        // App update started
        val appUpdateStarted = Setting("APP_UPDATE_STARTED", false)

        // Interval between OTA update checks
        val otaUpdateCheckPeriod = Setting("ota_update_check_period", 60 * 60 * 1000L)

        // OTA update
        val otaUpdateCheckWifi = Setting("ota_update_check_wifi", false)
        /**
         * These OTA defaults are plain values. This class does not validate their ranges.
         */
        val otaUpdateBatteryLevel = Setting("ota_update_battery_level", 0)
        val otaUpdatePlayTts = Setting("ota_update_play_tts", true)

        // Utterances update interval
        val utterancesUpdateInterval =
            Setting("utterances_update_interval", TimeUnit.MINUTES.toMillis(20L))

        // Server sync needed
        val needSync = Setting("NEED_SYNC", true)

        // Print log forcefully
        val printLogForce = Setting("print_log_force", false)

        /**
         * Stored as an Int index. Its meaning is defined wherever this setting is read.
         */
        val targetServer = Setting("target_server", 0)

        // Set-top box id, as the device-control service and the TV framework report it
        val stbId = Setting("stb_id", "")

        // Beep on/off state; "off" keeps the beeps quiet unless the wake-up came by voice or device mic
        val beepState = Setting("beep_state", "on")

        // Device feature values
        val volume = Setting("volume", 0)
        val beepVolume = Setting("beep_volume", 0)
        val brightness = Setting("brightness", 0L)
        val lastSyncTime = Setting("last_sync_time", 0L)
        val firstRun = Setting("first_run", true)
        val deviceRegistered = Setting("device_registered", false)

        // User data kept before the SDK; a non-empty uuid marks a user to migrate
        val uuid = Setting("uuid", "")
        val beforeSdkAccessToken = Setting("before_sdk_access_token", "")
        val beforeSdkRefreshToken = Setting("before_sdk_refresh_token", "")

        // User information from the TV framework
        val userInformation = Setting("user_information", "")

        // Time of the last utterances update, in epoch milliseconds
        val utterancesUpdatedTime = Setting("utterances_updated_time", 0L)

        // Whether the service is to be started in the foreground
        val startForeground = Setting("start_foreground", false)

        // Call screen: the text guide shown under the call, and recognition (the wake word) during a call
        val TEXT_GUIDE = Setting("text_guide", true)
        val RECOGNITION_IN_CALL = Setting("recognition_in_call", false)
    }
}
