package app.beep

import app.audio3.AudioController

/**
 * The streams of the box's audio setup that a volume change can come on, as the volume-beep filter
 * tells them apart: the call's stream and its ring stream during a NUGU call, the media stream
 * otherwise.
 */
class AudioTypes(private val audioManager: AudioController) {
    /** The stream a connected call plays on (the ringback stream the call beeps use). */
    fun callType(): Int = audioManager.minVolume

    /** The stream an incoming call rings on. */
    fun callAlertType(): Int = audioManager.volume2

    /** The stream the box's media plays on. */
    fun normalType(): Int = audioManager.currentStream
}
