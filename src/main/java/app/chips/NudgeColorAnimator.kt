/*
 * Recolors the gradient of each visible nudge chip on every animation frame, so that its colors
 * shift as the animation runs.
 */
package app.chips

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import app.chipsdata.Chip
import com.skt.nugu.sdk.platform.android.ux.widget.NuguChipsView

class NudgeColorAnimator(val chipsView: NuguChipsView, val holder: NuguChipsView.ChipsAdapter) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // `childCount` counts only the attached children, so nudge chips scrolled out of view are
        // not recolored.
        if (NuguChipsView.getRecyclerView(chipsView).childCount > 0) {
            val itemCount = NuguChipsView.getRecyclerView(chipsView).childCount
            for (i in 0 until itemCount) {
                val viewHolder = NuguChipsView.getRecyclerView(chipsView)
                    .getChildViewHolder(NuguChipsView.getRecyclerView(chipsView).getChildAt(i))
                if (viewHolder.itemViewType == Chip.Type.NUDGE.ordinal) {
                    val background = (viewHolder as NuguChipsView.ChipsAdapter.ChipViewHolder).chipView.background
                    // Only a background whose current state is a `LayerDrawable` with a
                    // `GradientDrawable` as layer 0 is changed; any other background is skipped.
                    val gradientDrawable = (background as? StateListDrawable)?.current
                    val start = (((gradientDrawable as? LayerDrawable)?.getDrawable(0) as? GradientDrawable))
                    if (start != null) {
                        val fraction = animation.animatedFraction
                        // The two colors move in opposite directions. At fraction 0 the gradient
                        // runs from the start color to the end color, at 1 it runs the reverse
                        // way, and at 0.5 both ends show the same color.
                        val color1 = holder.colorEvaluator.evaluate(fraction, holder.nudgeStartColor, holder.nudgeEndColor) as Int
                        val color2 = holder.colorEvaluator.evaluate(fraction, holder.nudgeEndColor, holder.nudgeStartColor) as Int
                        start.setColors(intArrayOf(color1, color2))
                    }
                }
            }
        }
    }
}
