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
}
