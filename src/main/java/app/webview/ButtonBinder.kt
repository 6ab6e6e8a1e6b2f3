/*
 * Makes a button, found by id in the fragment's layout, send the given key code on a debounced
 * click; a missing binding or button is ignored.
 */
package app.webview

import android.widget.Button
import app.alert2.setDebouncedClickListener

class ButtonBinder(val fragment: DuxFragment) : (Int, Int) -> Unit {

    override fun invoke(buttonId: Int, keyCode: Int) {
        fragment.binding?.root?.findViewById<Button>(buttonId)?.let { button ->
            button.setDebouncedClickListener(clickAction = KeyPressAction(fragment, keyCode))
        }
    }
}
