/*
 * Click handler chosen by kind. Kind 0 sets cancelRequested on a DisconnectProcessFragment's view
 * model, and any other kind forwards the click to the owner ViewGroup through performClick.
 */
package app.otp

import android.view.View
import android.view.ViewGroup

class ProcessClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val processFragment = owner as DisconnectProcessFragment
                processFragment.setupViewModel.cancelRequested = true
            }
            else -> (owner as ViewGroup).performClick()
        }
    }
}
