package com.skt.aidev.nugu.connect

import app.globalkey.ForegroundPackageTracker
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

// The device model's members under the names the connect actions call them.

/** The TV app's home is in front. */
fun ForegroundPackageTracker.isBtvHome(): Boolean = isTvForeground()

/** The device settings: the preferences. */
val NuguServiceDeviceModel.deviceSettings: PreferenceManager get() = preferenceManager

/** Another app turned the microphone off. */
fun PreferenceManager.isMicDisabled(): Boolean = micDisabledBy3rd

fun PreferenceManager.setMicDisabled(disabled: Boolean) {
    micDisabledBy3rd = disabled
}

/**
 * The player-side TTS repeat, as the connect action sets it: true publishes a Playing state from the
 * player's side ([app.events2.TtsStateSubject.setRepeat]); reads whether TTS plays now.
 */
var app.events2.TtsStateSubject.repeatObserver: Boolean
    get() = isPlaying2()
    set(value) = setRepeat(value)
