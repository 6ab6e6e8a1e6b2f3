package app.otp

import android.view.View
import com.skt.aidev.nugustb.ui.widget.BTvButton

/** Handles a click for one of several owners; [kind] selects the owner type and the action. */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * kind 0 expects an OtpConnectCompleteFragment. Any other kind casts target to BTvButton and
     * clicks its inner button.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as OtpConnectCompleteFragment).run { setupViewModel.onComplete = true }
            else -> (target as BTvButton).run { button.performClick() }
        }
    }
}
