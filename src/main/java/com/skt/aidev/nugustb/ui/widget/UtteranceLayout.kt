/*
 * Shows a row of tappable suggestion utterances, each as a TextView or a gradient chip, and a
 * click sends that utterance's text to the NuguClient. Styling comes from attributes read once in
 * init, and createUtteranceView applies it to every plain view. setUtterances reuses existing
 * children and only rewrites their text, while setUtterancesWithType clears the row and rebuilds
 * it through the companion's addUtterancesByType. When the count attribute is 0,
 * countFittingUtterances decides how many utterances to show from the current width, so those
 * results depend on the layout having been measured.
 */
package com.skt.aidev.nugustb.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import speech.chip.GradientChipView
import app.chips.DebouncedClickListener
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import app.di.AppComponent
import log.Logger
import ui2.FocusChangeListener
import timber.log.Timber

class UtteranceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs, DEFAULT_VALUE) {

    companion object ChipType {
        private const val DEFAULT_VALUE = 0

        /**
         * Adds views for the first size items only, so size must not exceed utterances.size.
         * GRADIENT items become chips that copy the layout's padding, text color and size; NORMAL
         * and STYLE both take the plain TextView branch, ellipsized to maxLength.
         */
        fun addUtterancesByType(utterances: List<Pair<UtteranceType, String>>, utteranceLayout: UtteranceLayout, size: Int) {
            for (i in 0 until size) {
                val item = utterances[i]
                val type = item.first
                val utterance = item.second
                when (type) {
                    UtteranceType.GRADIENT -> {
                        GradientChipView(utteranceLayout.context).also {
                            it.horizontalPadding = utteranceLayout.horizontalPadding
                            it.verticalPadding = utteranceLayout.verticalPadding
                            it.textColor = utteranceLayout.textColor
                            it.textSize = utteranceLayout.textSize
                            FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // With a margin set, the chip gets it on its right side only and
                                // padding equal to its border size on every side; otherwise
                                // neither is applied.
                                if (utteranceLayout.margin != 0) {
                                    setMargins(leftMargin, topMargin, utteranceLayout.margin, bottomMargin)
                                    it.setPadding(it.borderSize, it.borderSize, it.borderSize, it.borderSize)
                                }
                            }.also { params -> it.layoutParams = params }
                            it.setItem(utterance)
                            utteranceLayout.bindClickListener(it, utterance)
                            utteranceLayout.addView(it)
                        }
                    }
                    else -> {
                        utteranceLayout.createUtteranceView().also {
                            it.text = utteranceLayout.ellipsize(utterance, utteranceLayout.maxLength)
                            utteranceLayout.bindClickListener(it, utterance)
                            utteranceLayout.addView(it)
                        }
                    }
                }
            }
        }
    }

    enum class UtteranceType { NORMAL, GRADIENT, STYLE }

    private val textSize: Float
    private val textColor: Int
    private val textFocusable: Boolean
    private var horizontalPadding: Int
    private var verticalPadding: Int = 0
    private var margin: Int
    private val maxLength: Int
    lateinit var clientManager: NuguClient
    /**
     * 0 means the number of views follows the available width instead of a fixed count.
     */
    private var utteranceCount: Int = 3
    private val quoted: Boolean
    private var backgroundRes = 0

    init {
        horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.utterances_horizontal_padding)
        clientManager = NuguApplication.instance.appComponent.clientManagerProvider.get()
        // Styleable indices: 0 max length, 1 background, 2 text focusable, 3 horizontal padding,
        // 4 margin, 5 text color, 6 text size, 7 vertical padding, 8 count, 9 quoted
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UtteranceLayout)
        utteranceCount = typedArray.getInt(8, 3)
        backgroundRes = typedArray.getResourceId(1, 0)
        horizontalPadding = typedArray.getDimension(3,
                horizontalPadding.toFloat()).toInt()
        verticalPadding = typedArray.getDimension(7, 0f)
                .toInt()
        margin = typedArray.getDimension(4,
                0f).toInt()
        textColor = typedArray.getColor(5,
                ContextCompat.getColor(context, R.color.utterance_text_color))
        // Without the attribute, 15dp converted with the system display metrics.
        textSize = typedArray.getDimension(6,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics))
        textFocusable = typedArray.getBoolean(2, false)
        // 0, the default, turns ellipsizing off.
        maxLength = typedArray.getInt(0, 0)
        quoted = typedArray.getBoolean(9, false)
        typedArray.recycle()

        // Pre-creates the fixed number of empty views that setUtterances later fills.
        repeat(utteranceCount) {
            addView(createUtteranceView())
        }

        if (isFocusable) {
            onFocusChangeListener = FocusChangeListener(this)
        }
    }

    fun setUtterances(texts: List<String>) {
        // An empty list blanks every child but keeps it and its click listener; each child is cast
        // to TextView.
        if (texts.isEmpty()) {
            children.forEach { (it as TextView).text = "" }
            return
        }

        if (utteranceCount == 0) {
            val count = countFittingUtterances(texts)
            val viewCount = childCount
            if (count > viewCount) {
                repeat(count - viewCount) {
                    addView(createUtteranceView())
                }
            } else if (count < viewCount) {
                // Surplus views are removed from the front of the row.
                removeViews(0, viewCount - count)
            }
        }

        setUtterancesText(texts)
    }

    fun setUtterancesWithType(utterances: List<Pair<UtteranceType, String>>) {
        if (utterances.isEmpty()) {
            // An empty list leaves the row with no children at all.
            removeViews(0, childCount)
            return
        }

        if (childCount > 0) {
            removeViews(0, childCount)
        }

        // With a width-driven count, only the leading utterances that fit are added; their widths
        // are measured from the text alone, even for chips.
        if (utteranceCount == 0) {
            addUtterancesByType(utterances, this, countFittingUtterances(utterances.map { it.second }))
        } else {
            addUtterancesByType(utterances, this, utterances.size)
        }
    }

    private fun setUtterancesText(texts: List<String>) {
        children
                .filter { it is TextView }
                .forEachIndexed { i, view ->
                    (view as TextView).apply {
                        // Example: 2 texts across 3 views leave the third blank and without a
                        // click listener; with 5 texts and 3 views, only the first 3 are shown.
                        if (i >= texts.size) {
                            text = ""
                            setOnClickListener(null)
                        } else {
                            text = ellipsize(texts[i], maxLength)
                            bindClickListener(view, texts[i])
                        }
                    }
                }
    }

    fun ellipsize(text: String, ellipsizeLength: Int): String {
        // Example: "abcdefgh" with length 5 becomes "abcd…", four characters plus the ellipsis;
        // quotes, when enabled, wrap the result and are not counted.
        return if (ellipsizeLength > 0 && text.length > ellipsizeLength) {
            StringBuilder().apply {
                if (quoted) append('“')
                append(text.substring(0, ellipsizeLength - 1))
                append('…')
                if (quoted) append('”')
            }.toString()
        } else {
            StringBuilder().apply {
                if (quoted) append('“')
                append(text)
                if (quoted) append('”')
            }.toString()
        }
    }

    // Number of leading utterances that fit in the layout width
    fun countFittingUtterances(texts: List<String>): Int {
        // A throwaway view supplies a paint with the same text size as the real views.
        val chipView = createUtteranceView()
        var width = 0f
        // Each utterance costs its text width plus one margin and padding on both sides.
        val w = margin + horizontalPadding * 2
        for (i in texts.indices) {
            width += (chipView.paint.measureText(texts[i]) + w)
            // Returns the index of the first utterance that reaches the width, which is the count
            // of those before it. Example: width 300 and costs of 120 each give 120, 240, 360, so
            // 2; a width of 0 gives 0.
            if (width >= getWidth()) {
                return i
            }
        }
        return texts.size
    }

    fun createUtteranceView(): TextView {
        // The style supplies defaults; the values set below override text color, size and padding.
        return TextView(context, null, 0, R.style.UtteranceFontStyle).apply {
            isFocusable = textFocusable
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@UtteranceLayout.textSize)
            setSingleLine()
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1

            LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only the right margin is set, which spaces each view from the next one in the
                // row.
                if (margin != 0) {
                    setMargins(leftMargin, topMargin, margin, bottomMargin)
                }
            }.also { layoutParams = it }

            if (backgroundRes != 0) setBackgroundResource(backgroundRes)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    fun bindClickListener(view: View, requestInput: String) {
        // Replaces any listener on the view; the handler, passed with 1000L to
        // DebouncedClickListener, logs the text and sends it through requestText on clientManager.
        view.setOnClickListener(DebouncedClickListener({
            Timber.d("requestTextInput $requestInput")
            NuguClient.NuguClientDefaults.requestText(clientManager, requestInput, null, null, null, 14, null)
        }, 1000L))
    }
}
