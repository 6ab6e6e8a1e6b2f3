/*
 * Fakes letter spacing by putting a no-break space between every pair of characters and shrinking
 * each space horizontally. The raw text is kept in its own field and returned by getText, and
 * every setText call or spacing change rebuilds the spanned text from it.
 */
package com.skt.aidev.nugustb.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LetterSpacingTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    var spacing: Float = 0f
        set(value) {
            field = value
            applySpacing()
        }

    private var text: CharSequence? = getText()

    // Puts a no-break space between characters and scales those spaces by the spacing
    private fun applySpacing() {
        val text: CharSequence = text ?: return

        val builder = StringBuilder()
        for (i in text.indices) {
            builder.append(text[i])
            if (i + 1 < text.length) {
                builder.append("\u00A0")
            }
        }

        val finalText = SpannableString(builder.toString())
        if (builder.toString().length > 1) {
            var i = 1
            while (i < builder.toString().length) {
                // Spaces sit at odd indexes; the scale is (spacing + 1) / 10, so spacing 0 gives
                // 0.1 and spacing 9 gives full width.
                finalText.setSpan(ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                i += 2
            }
        }

        // Calls the superclass directly, since the overridden setText would recurse.
        super.setText(finalText, BufferType.SPANNABLE)
    }

    override fun getText(): CharSequence? {
        return text
    }

    override fun setText(text: CharSequence, type: BufferType) {
        this.text = text
        applySpacing()
    }
}
