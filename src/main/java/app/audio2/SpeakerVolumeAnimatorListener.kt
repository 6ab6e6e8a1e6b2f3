/*
 * Writes each new frame of a SpeakerImpl volume animation to owner.stream, using the shared IntRef
 * to skip repeated values. When a frame equals targetVolume, owner.pendingVolume is reset to -1
 * while the animator's lock is held.
 */
package app.audio2

import android.animation.ValueAnimator
import android.util.Log
import app.logging3.DebugFlags
import kotlin.jvm.internal.Ref

private const val TAG = "SpeakerImpl"
private const val SOUND_FLAG = 1
private const val UNDEFINED_VOLUME = -1

internal class SpeakerVolumeAnimatorListener(
    private val currentVolume: Ref.IntRef,
    private val owner: SpeakerImpl,
    private val targetVolume: Int,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val volume = animation.animatedValue as? Int

        if(currentVolume.element != volume && volume != null) {
            if (DebugFlags.loggingEnabled) {
                Log.v(TAG, "setVolumeWithAnimator, set $volume")
            }
            currentVolume.element = volume
            owner.audioManager.setStreamVolume(owner.stream, volume, SOUND_FLAG)
            // This check sits inside the changed-value branch, so it runs once, on the first frame
            // that reaches the target.
            if(animation.animatedValue == targetVolume) {
                synchronized(animator) {
                    owner.pendingVolume = UNDEFINED_VOLUME
                }
            }
        }
    }
}
