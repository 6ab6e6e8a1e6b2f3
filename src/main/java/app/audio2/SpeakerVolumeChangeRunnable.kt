/*
 * Starts a volume animation for a SpeakerImpl without any rate check, cancelling any animation
 * already running. SpeakerVolumeAnimatorListener writes the frames and receives the target and
 * this animator so it can reset pendingVolume.
 */
package app.audio2

import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import app.logging3.DebugFlags
import kotlin.jvm.internal.Ref

private const val TAG = "SpeakerImpl"

internal class SpeakerVolumeChangeRunnable(
    private val owner: SpeakerImpl,
    private val fromVolume: Int,
    private val toVolume: Int
) : Runnable {
    override fun run() {
        // Inside run, animator refers to owner.animator, so both the cancel and the assignment
        // below act on the owner's field.
        owner.run {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "setVolumeWithAnimator, fromVolume = $fromVolume, toVolume = $toVolume")
            }
            animator?.cancel()
            val newAnimator = ValueAnimator.ofInt(fromVolume, toVolume)
            val currentVolume = Ref.IntRef().apply {
                element = fromVolume
            }
            // Allows 200 ms per step: 4 to 9 takes 1000 ms, and equal volumes give a duration of
            // 0.
            newAnimator.duration = Math.abs(toVolume - fromVolume) * 200L
            newAnimator.interpolator = LinearInterpolator()
            if (DebugFlags.loggingEnabled) {
                Log.v(TAG, "duration = ${newAnimator.duration}")
            }
            newAnimator.addUpdateListener(
                SpeakerVolumeAnimatorListener(
                    currentVolume,
                    owner,
                    toVolume,
                    newAnimator
                )
            )
            newAnimator.start()
            // Replaces the owner's animator so that the next change cancels this one.
            animator = newAnimator
        }
    }
}
