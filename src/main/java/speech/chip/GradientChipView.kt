/*
 * Shows one line of text as a chip: a FrameLayout with a single TextView child, whose outer
 * background loops through four gradient frames while unfocused and switches to a static drawable
 * while focused. Focus changes swap the outer and inner backgrounds together. setItem builds the
 * TextView from the textColor, textSize and padding fields, so set those first. Attaching and
 * detaching the view start and stop the loop.
 */
package speech.chip

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.skt.aidev.nugustb.R
import androidx.appcompat.content.res.AppCompatResources

class GradientChipView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {
    /**
     * Read only in setItem. Changing it later has no effect until setItem runs again, and it stays
     * 0 unless set.
     */
    var verticalPadding = 0
    /**
     * The init block replaces this default with a dimension resource value.
     */
    var horizontalPadding = 0
    val borderSize = context.resources.getDimensionPixelSize(R.dimen.gradient_chip_border_size)

    /**
     * Nullable: if the resource does not resolve, focusing the chip leaves the outer background
     * empty.
     */
    private val focusedBackground: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.bg_gradient_chip_outer_focused)

    // Cycles the outer border gradient through left, top, right and bottom.
    private val normalBackground: AnimationDrawable by lazy {
        // Each frame lasts 500 ms, so one full loop takes 2000 ms. The 500 ms exit fade blends
        // each frame into the next. Built on first access, which is the resetToNormal call in
        // init. A missing frame resource throws there.
        AnimationDrawable().apply {
            addFrame(AppCompatResources.getDrawable(context, R.drawable.bg_gradient_chip_outer_gr_left)!!, 500)
            addFrame(AppCompatResources.getDrawable(context, R.drawable.bg_gradient_chip_outer_gr_top)!!, 500)
            addFrame(AppCompatResources.getDrawable(context, R.drawable.bg_gradient_chip_outer_gr_right)!!, 500)
            addFrame(AppCompatResources.getDrawable(context, R.drawable.bg_gradient_chip_outer_gr_bottom)!!, 500)
            isOneShot = false
            setExitFadeDuration(500)
        }
    }

    /**
     * Stays null until setItem runs, so earlier calls to resetToNormal or focus changes only
     * update the outer background.
     */
    private var innerTextView: TextView? = null

    init {
        horizontalPadding =
            context.resources.getDimensionPixelSize(R.dimen.utterances_horizontal_padding)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Lets a touch give the chip focus, which sends it through onFocusChanged.
        isFocusableInTouchMode = true
        resetToNormal()
    }

    /**
     * Read as pixels, because setItem applies it with COMPLEX_UNIT_PX.
     */
    var textSize: Float = 0f
    var textColor: Int = 0

    fun resetToNormal() {
        background = normalBackground
        normalBackground.start()
        innerTextView?.setBackgroundResource(R.drawable.bg_gradient_chip_inner_normal)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop that onDetachedFromWindow stopped.
        normalBackground.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        normalBackground.stop()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Stops the loop before the static focused drawable replaces it as the background.
            normalBackground.stop()
            background = focusedBackground
            innerTextView?.setBackgroundResource(R.drawable.bg_gradient_chip_inner_focused)
        } else {
            resetToNormal()
        }
    }

    fun setItem(text: String) {
        // Clears the old child, so repeated calls leave exactly one TextView.
        removeAllViews()

        innerTextView = TextView(context, null, 0, R.style.UtteranceFontStyle).apply {
            setText(text)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setSingleLine()
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // Always starts with the normal inner drawable, even if the chip already has focus,
            // until focus changes again.
            setBackgroundResource(R.drawable.bg_gradient_chip_inner_normal)
        }
        addView(innerTextView)
    }
}
