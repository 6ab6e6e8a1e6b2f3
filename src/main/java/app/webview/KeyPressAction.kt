/*
 * Simulates one key press by sending a down and then an up event for the key code to the hosting
 * activity. Nothing happens unless that activity is a DuxContainerActivity.
 */
package app.webview

import android.view.KeyEvent
import android.view.View
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

class KeyPressAction(val fragment: DuxFragment, val keyCode: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        (fragment.activity as? DuxContainerActivity)
            ?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

        (fragment.activity as? DuxContainerActivity)
            ?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP  , keyCode))
    }
}
