/*
 * Speaker for the call stream, where every stream access goes through audioManager using volume2.
 * setVolume clamps requests to 5..25 and posts a CallVolumeChangeRunnable to the main thread 300
 * ms later. setSpeakerOn never mutes; it only posts BlockMuteToastRunnable.
 */
package app.audio2

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.audio3.AudioController
import app.dispatch2.SwitchRunnable
import app.logging3.DebugFlags
import app.speaker.Speaker
import app.speaker.SpeakerSettings
import app.speaker.SpeakerType
import app.speaker.VolumeRate
import app.audio3.SoundPlayer
import kotlin.ranges.coerceIn

private const val TAG = "CallSpeakerImpl"
private const val MIN_VOLUME = 5
private const val MAX_VOLUME = 25

/**
 * Speaker that controls the volume of the call stream
 */
class CallSpeaker (
    val audioManager: AudioController,
    val beepPlayer: SoundPlayer
) : Speaker {

    override val speakerType: SpeakerType
        get() = SpeakerType.CALL

    override val name: String?
        get() = super.name

    /**
     * Uses the main looper, so toasts and the ValueAnimators started later run on a thread that
     * has a Looper, which both need.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The animator started by the latest slow volume change; CallVolumeChangeRunnable cancels it
     * before starting the next one.
     */
    var volumeAnimator: ValueAnimator? = null

    /**
     * This speaker doesn't support to mute
     */
    override val speakerSettings: SpeakerSettings?
        get() = SpeakerSettings(audioManager.getStreamMaxVolume(audioManager.volume2), false)

    /**
     * Muting is blocked during a call; only a notice is shown
     */
    override fun setSpeakerOn(on: Boolean): Boolean {
        // Returns true whatever value on has, so callers treat the request as handled.
        handler.post(BlockMuteToastRunnable)
        return true
    }

    override fun setVolume(volume: Int, rate: VolumeRate): Boolean {
        val currentVolume = audioManager.getStreamMaxVolume(audioManager.volume2)
        // Example: 30 becomes 25, 2 becomes 5, and 12 stays 12.
        val newVolume = volume.coerceIn(MIN_VOLUME, MAX_VOLUME)
        // A request outside the range that changes nothing, such as 30 when the value read is
        // already 25, posts SwitchRunnable(this, 2) instead of a change.
        if ((volume > MAX_VOLUME || volume < MIN_VOLUME) && newVolume == currentVolume) {
            handler.post(
                SwitchRunnable(this, 2)
            )
        }
        if (DebugFlags.loggingEnabled) Log.v(
            TAG,
            "setVolume, new vol: $newVolume / current vol: $currentVolume, rate: $rate, speakerType: Speaker.Type.CALL"
        )
        // Each call posts its own runnable and earlier queued ones are not removed, so several
        // quick calls each run 300 ms after they were made, in order.
        if (currentVolume != newVolume) handler.postDelayed(
            CallVolumeChangeRunnable(rate, this, currentVolume, newVolume), 300L
        )
        // Always returns true, whether or not a change was posted.
        return true
    }

    override val minVolume: Int?
        get() = audioManager.getStreamMode(audioManager.volume2)

    override val maxVolume: Int?
        get() = audioManager.getStreamVolume(audioManager.volume2)

    override fun getLastVolume(): Int? = null

    // Step: 3
    override fun getVolumeStep(): Int = 3
}
