package app.transition

import app.call.TtsPlayer

/**
 * One step of the TTS player's main-volume fade (kind 24): the stepped value becomes the main volume
 * and goes to the PCM sink; the value is passed on.
 */
class PlayerVolumeSetter(val target: Any, val kind: Int) : zg.g_2<Float, Float> {
    override fun a_6(value: Float): Float {
        when (kind) {
            24 -> {
                val player = target as TtsPlayer
                player.volume = value
                player.audioSink.setVolume(value)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return value
    }
}
