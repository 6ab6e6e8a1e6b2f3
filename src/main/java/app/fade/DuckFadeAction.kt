package app.fade

import app.call.TtsPlayer
import io.reactivex.rxjava3.functions.Function

/**
 * One step of the TTS player's volume fades: the stepped value becomes the ducked volume (kind 15) or
 * the main volume (kind 24) and goes to the PCM sink; the value is passed on.
 */
class DuckFadeAction(val target: Any, val kind: Int) : Function<Float, Float> {
    override fun apply(value: Float): Float {
        when (kind) {
            15 -> {
                val player = target as TtsPlayer
                player.pendingVolume = value
                player.audioSink.setVolume(value)
            }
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
