package ui2

import android.view.View
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout
import app.view.children

class FocusChangeListener(val utteranceLayout: UtteranceLayout): View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Hand the focus on to the first child of the layout
        if (hasFocus) {
            // Reacts only to gaining focus. A layout with no children leaves focus where it is.
            utteranceLayout.children().firstOrNull()?.requestFocus()
        }
    }
}
