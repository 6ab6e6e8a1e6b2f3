/*
 * Wraps a zooming button in a focusable RelativeLayout that draws a shadow behind it. Attributes
 * are read in init, but the button joins the layout only in onAttachedToWindow, where it takes the
 * size declared for the container, which then shrinks to wrap it. Focus changes select the
 * container, and that selection reaches the inner button's zoom.
 */
package com.skt.aidev.nugustb.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import animation.ZoomAnimation
import com.skt.aidev.nugustb.R

class BTvButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs, DEFAULT_VALUE), View.OnFocusChangeListener {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Scale passed to every zoom animation; it defaults to 1.1 when the attribute is absent.
     */
    private var scaleFactor: Float
    private var shadowEnabled: Boolean
    val button: Button

    init {
        isFocusable = true
        clipToPadding = false
        clipChildren = false

        // Styleable indices: 0 background, 1 font family, 2 scale factor, 3 text,
        // 4 text color, 5 text size, 6 shadow enabled
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BTvButton)

        button = AnimatedButton(context).also {
            it.gravity = Gravity.CENTER
            it.background = ta.getDrawable(0)
                    ?: ContextCompat.getDrawable(context, R.drawable.bg_btv_button_normal)
        }

        setButtonText(ta.getString(3) ?: "")
        setButtonTextColor(ta.getColorStateList(4))
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(
                5,
                28).toFloat())
        button.typeface = Typeface.create(ta.getString(1)
                ?: "SK_Btv_Medium", Typeface.BOLD)

        // When on, focus changes swap the background between normal and focused shadow drawables;
        // when off, the container stays transparent.
        shadowEnabled = ta.getBoolean(6, true)
        if (shadowEnabled) setBackgroundResource(R.drawable.normal_shadow)
        else setBackgroundColor(resources.getColor(R.color.transparent, null))

        scaleFactor = ta.getFloat(2, 1.1f)
        ta.recycle()

        onFocusChangeListener = this
        // An empty listener still marks the container clickable.
        setOnClickListener { }
    }

    private fun setButtonTextColor(color: ColorStateList?) {
        color ?: return
        button.setTextColor(color)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The guard stops a re-attached view from adding the button twice. It reads layoutParams,
        // so the view must already carry layout params from its parent here.
        if (button.parent == null) {
            addView(button, LayoutParams(layoutParams.width, layoutParams.height).also {
                // Inside also, setGravity is called on the container, not on the params.
                setGravity(Gravity.CENTER)
            })

            layoutParams = layoutParams.apply {
                width = LayoutParams.WRAP_CONTENT
                height = LayoutParams.WRAP_CONTENT
            }
        }

        button.isSelected = hasFocus()
        requestLayout()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only acts once the button is a child. Inside let, this is the container, and selecting a
        // ViewGroup passes the state on to its children, which reaches AnimatedButton.setSelected.
        getChildAt(0)?.let { this.isSelected = hasFocus }
        if (shadowEnabled) {
            setBackgroundResource(if (hasFocus) R.drawable.focused_shadow else R.drawable.normal_shadow)
        }
    }

    fun setButtonText(text: CharSequence) {
        button.text = text
    }

    inner class AnimatedButton @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyle: Int = 0
    ) : AppCompatButton(context, attrs, defStyle) {
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            // Each selection change, on or off, starts a new ZoomAnimation with 200L and
            // scaleFactor.
            startAnimation(ZoomAnimation(this, selected, 200L, scaleFactor))
        }
    }
}
