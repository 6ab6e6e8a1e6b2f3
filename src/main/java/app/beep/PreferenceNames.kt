package app.beep

import app.prefs.PreferenceManager

// The beep settings under the accessor names this package's lines read them by.

fun PreferenceManager.isWakeUpBeepEnabled() = wakeupSuccessBeep
fun PreferenceManager.isSuccessBeepEnabled() = responseSuccessBeep
fun PreferenceManager.isFailureBeepEnabled() = responseFailureBeep

/** The lowest volume of the controller's stream. */
fun app.audio3.AudioController.minVolume() = getMinVolume()
