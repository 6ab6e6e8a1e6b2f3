/*
 * Holds one device state as a state name paired with an optional string value. The companion
 * gathers known state key strings and common value strings as constants.
 */
package com.skt.nugu.device.controller.model

import androidx.annotation.Keep

@Keep
@Suppress("MagicNumber")
class DeviceState(
    val state: String,
    val value: String?
) {
    companion object {
        /**
         * Keys for speaker, mic, mood light, display, Bluetooth and night mode state.
         */
        const val KEY_SPEAKER_ON_OFF_STATE = "speaker_on_off_state"
        const val KEY_SPEAKER_VOLUME_LEVEL = "speaker_volume_level"
        const val KEY_MIC_ON_OFF_STATE = "mic_on_off_state"
        /**
         * Constant names split MOOD_LIGHT, but the strings use moodlight with no underscore; match
         * the strings when comparing.
         */
        const val KEY_MOOD_LIGHT_ON_OFF_STATE = "moodlight_on_off_state"
        const val KEY_MOOD_LIGHT_COLOR = "moodlight_color"
        const val KEY_MOOD_LIGHT_BRIGHTNESS = "moodlight_brightness"
        const val KEY_DISPLAY_ON_OFF_STATE = "display_on_off_state"
        const val KEY_DISPLAY_BRIGHTNESS_LEVEL = "display_brightness_level"
        const val KEY_BT_STATE = "bt_state"
        const val KEY_BT_NAME = "bt_name"
        const val KEY_BT_ALBUM_NAME = "bt_album_name"
        const val KEY_BT_ARTIST_NAME = "bt_artist_name"
        const val KEY_BT_TRACK_NAME = "bt_track_name"
        const val KEY_BT_MODE = "bt_mode"
        const val KEY_NIGHT_MODE_STATE = "night_mode_state"
        /**
         * This key is distinct from night_mode_state above, and its string writes nightmode
         * without an underscore.
         */
        const val KEY_NIGHT_MODE_ON_OFF_STATE = "nightmode_on_off_state"

        /**
         * Keys for device-level information and actions rather than adjustable parts.
         */
        const val KEY_FIRMWARE_VERSION = "fw_version"
        const val KEY_FIRMWARE_UPDATE = "firmware_update"
        const val KEY_SERIAL = "serial"
        const val KEY_NETWORK_LAN_STATE = "network_lan_state"
        const val KEY_SHUTDOWN = "shutdown"
        const val KEY_SETTING_DRAWER_LAYER_STATE = "setting_drawer_layer_state"

        /**
         * Shared lowercase value strings for state values.
         */
        const val VALUE_ON = "on"
        const val VALUE_OFF = "off"
        const val VALUE_OPEN = "open"
        const val VALUE_CLOSE = "close"
        const val VALUE_START = "start"

        private const val STATE = "state"
        private const val VALUE = "value"
    }
}
