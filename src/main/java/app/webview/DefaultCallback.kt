package app.webview

import android.view.KeyEvent
import android.view.View

/**
 * Wires the on-screen key buttons of a mobile test build: a click on a button sends its remote key
 * (down, then up) to the fragment's key handling.
 */
class DefaultCallback(private val fragment: DuxFragment) {
    operator fun invoke(viewId: Int, keyCode: Int) {
        fragment.binding?.root?.findViewById<View>(viewId)?.setOnClickListener {
            fragment.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            fragment.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
    }
}
