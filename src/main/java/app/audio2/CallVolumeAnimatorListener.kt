/*
 * Writes each distinct integer frame of a call-volume animation to the call stream. The shared
 * IntRef holds the last value written, so repeated frames cause no extra setStreamVolume calls;
 * for example, animating from 10 to 13 writes 11, 12 and then 13.
 */
package app.audio2

import android.animation.ValueAnimator
import android.util.Log
import app.logging3.DebugFlags
import kotlin.jvm.internal.Ref

private const val TAG = "CallSpeakerImpl"
private const val SOUND_FLAG = 1

internal class CallVolumeAnimatorListener(
    private val currentVolume: Ref.IntRef,
    private val owner: CallSpeaker
) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as? Int
        if (currentVolume.element != animatedValue && animatedValue != null) {
            if (DebugFlags.loggingEnabled) Log.v(TAG, "setVolumeWithAnimator, set $animatedValue")
            currentVolume.element = animatedValue
            owner.audioManager.setStreamVolume(owner.audioManager.volume2, animatedValue, SOUND_FLAG)
        }
    }
}
