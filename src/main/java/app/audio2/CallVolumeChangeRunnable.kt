/*
 * Runs a posted call-volume change: with SLOW it animates the stream from fromVolume to toVolume,
 * and with any other rate it sets toVolume at once.
 */
package app.audio2

import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import app.logging3.DebugFlags
import app.speaker.VolumeRate
import kotlin.jvm.internal.Ref
import kotlin.math.abs

private const val TAG = "CallSpeakerImpl"
private const val SOUND_FLAG = 1

internal class CallVolumeChangeRunnable(
    private val rate: VolumeRate,
    private val owner: CallSpeaker,
    private val fromVolume: Int,
    private val toVolume: Int
) : Runnable
{
    override fun run() {
        if (rate == VolumeRate.SLOW) {
            if (DebugFlags.loggingEnabled) Log.d(
                TAG,
                "setVolumeWithAnimator, fromVolume = $fromVolume, toVolume = $toVolume"
            )
            // Stops the previous animation so that it no longer writes the stream while the new
            // one runs.
            owner.volumeAnimator?.cancel()
            val volumeAnimator = ValueAnimator.ofInt(fromVolume, toVolume)
            // Starts at fromVolume so the first frame, which equals it, is not written again.
            val currentVolume = Ref.IntRef()
            currentVolume.element = fromVolume
            // Allows 200 ms per volume step: 10 to 16 runs for 1200 ms, and 16 to 10 runs just as
            // long because the difference is absolute.
            volumeAnimator.duration = abs(toVolume - fromVolume) * 200L
            // Linear timing spaces the volume steps evenly across the duration.
            volumeAnimator.interpolator = LinearInterpolator()
            if (DebugFlags.loggingEnabled) Log.v(TAG, "duration = ${volumeAnimator.duration}")
            volumeAnimator.addUpdateListener(CallVolumeAnimatorListener(currentVolume, owner))
            volumeAnimator.start()
            // Stored so that the next slow change can cancel it.
            owner.volumeAnimator = volumeAnimator
        } else {
            if (DebugFlags.loggingEnabled) Log.v(
                TAG,
                "setVolume, stream = ${owner.audioManager.volume2}, volume = $toVolume, flag = 1"
            )
            owner.audioManager.setStreamVolume(owner.audioManager.volume2, toVolume, SOUND_FLAG)
        }
    }
}
