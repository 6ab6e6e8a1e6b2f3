/*
 * View animation that scales a view about its centre, either zooming in from normal size up to a
 * target scale or zooming out from that scale. initialize records the centre once the size is
 * known, and applyTransformation pre-scales the frame's matrix about that point.
 */
package animation

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

class ZoomAnimation(
    view: View,
    private val zoomIn: Boolean,
    duration: Long,
    private val scale: Float
) :
    Animation() {
    private var pivotX = 0
    private var pivotY = 0

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The pivot is the view's centre, truncated to whole pixels; for example, a width of 101
        // gives 50.
        pivotX = (width / 2.0f).toInt()
        pivotY = (height / 2.0f).toInt()
    }

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)

        // On zoom in, the factor grows linearly with interpolated time from 1 to scale; for
        // example, scale 1.5 at time 0.5 gives 1 + 0.25 = 1.25.
        val multiplier =
            if (zoomIn) ((interpolatedTime * (scale - 1F))) else interpolatedTime * (1f - 1f / scale)

        t?.matrix?.preScale(if (zoomIn) 1 + multiplier else scale - multiplier,
            if (zoomIn) 1 + multiplier else scale - multiplier,
            pivotX.toFloat(),
            pivotY.toFloat()
        )
    }

    init {
        // Zoom in decelerates, while zoom out speeds up and then slows. fillBefore and fillAfter
        // keep the first and last transform applied outside the run.
        interpolator = if (zoomIn) DecelerateInterpolator() else AccelerateDecelerateInterpolator()
        fillAfter = true
        fillBefore = true
        this.duration = duration
        view.width
        view.height
        view.width
        view.height
        view.layoutParams
    }
}
