/*
 * Dispatches a click by kind. Kind 0 moves an OtpConnectInfoFragment's view model to the
 * connect-process state, and any other kind restarts OTP setup from a ServiceConfigDialog.
 */
package app.otp

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog3.ServiceConfigDialog
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.aidev.nugustb.setup.data.OtpState
import com.skt.aidev.nugustb.setup.data.UserType

/** Handles a click for one of several fragments; [kind] selects the fragment type and the action. */
class OtpClickListener(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as OtpConnectInfoFragment).run { setupViewModel.otpState = OtpState.CONNECT_PROCESS }
            else -> (target as ServiceConfigDialog).run {
                // activity is null while the dialog is detached, and then the click does nothing.
                activity?.let {
                    startActivity(OtpSetupActivity.createIntent(it, UserType.fromCode(preferenceManager.userType)))
                    // Finishes the host activity and those below it in the task that share its
                    // affinity.
                    it.finishAffinity()
                }
            }
        }
    }
}
