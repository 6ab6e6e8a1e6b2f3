package com.skt.aidev.nugustb.ui.voicechrome

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

/**
 * Root of the voice overlay window. The remote-control keys that reach the overlay go to
 * [onRcuKeyReceived] first; a key it consumes goes no further.
 */
class VoiceChromeWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Gets each key event of the overlay; true consumes it. */
    var onRcuKeyReceived: ((KeyEvent) -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (onRcuKeyReceived?.invoke(event) == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
