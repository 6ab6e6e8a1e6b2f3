/*
 * Focus listener that animates a view's X and Y scale to one value when the view gains focus and
 * to another when it loses focus, using the given duration and interpolator.
 */
package animation

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class FocusScaleListener(
    private val focusedScale: Float = 1.2f,
    private val unfocusedScale: Float = 1.0f,
    private val durationMillis: Long = 100,
    private val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v?.let { view ->
            val scale = if (hasFocus) focusedScale else unfocusedScale

            // ViewPropertyAnimator starts from the view's current scale, so a focus change during
            // a running animation carries on from wherever the view is.
            view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(durationMillis)
                .setInterpolator(interpolator)
                .start()
        }
    }
}
