package preference

import app.prefs.Setting

/**
 * The settings that the service watches, under the names it watches them by; each is the setting
 * whose value its handler reads (the trigger engine's code, the web UI version, the user id and
 * type, the location that the utterance guides are fetched for).
 */
object PreferenceInfo {
    val KEYWORD = Setting.triggerEngine
    val SERVICE_MODE = Setting.location
    val DEVICE_GROUP_ID = Setting.webUiVersion
    val VOICE_ENABLED = Setting.userId
    val KIDS_MODE = Setting.userType

    // The AISTB boxes' mic, speaker and LED modes (on or off), watched together on those boxes.
    val AISTB_MIC_MODE = Setting("aistb_mic_mode", false)
    val AISTB_SPEAKER_MODE = Setting("aistb_speaker_mode", false)
    val AISTB_LED_MODE = Setting("aistb_led_mode", false)
}
