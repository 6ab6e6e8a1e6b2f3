/*
 * One click handler serves two owners, chosen by kind. Kind 0 casts the owner to
 * DisconnectInfoFragment and sets otpState to DISCONNECT_PROCESS. Any other kind casts it to
 * PermissionGuideDialog, dismisses it and calls finishApp. A mismatched owner throws
 * ClassCastException on click.
 */
package app.otp

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog3.PermissionGuideDialog
import com.skt.aidev.nugustb.setup.data.OtpState

class InfoClickListener(fragment: Fragment, val kind: Int) : View.OnClickListener {
    val owner: Any = fragment

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val infoFragment = owner as DisconnectInfoFragment
                infoFragment.setupViewModel.otpState = OtpState.DISCONNECT_PROCESS
            }
            else -> {
                val dialog = owner as PermissionGuideDialog
                dialog.dismiss()
                dialog.finishApp()
            }
        }
    }
}
