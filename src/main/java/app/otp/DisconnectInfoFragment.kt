/*
 * Shows the disconnect information step. It displays the preference value nuguTid from the shared
 * OtpViewModel and gives focus to a disconnect button. That button's click, handled by
 * InfoClickListener kind 0, moves the view model's otpState to DISCONNECT_PROCESS. onCreateView
 * finds the two views and onActivityCreated fills them, so both rely on that order.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.widget.BTvButton
import app.compat.UiCompatibilityUtils
import timber.log.Timber

class DisconnectInfoFragment : DaggerFragment() {

    lateinit var viewModelProviders: ViewModelProvider.Factory
    lateinit var setupViewModel: OtpViewModel

    var disconnectButton: BTvButton? = null
    var tidTextView : AppCompatTextView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Same activity-scoped OtpViewModel as the other otp fragments, so the otpState change
        // from the click listener acts on the shared flow state.
        setupViewModel = ViewModelProvider(activity ?: this, viewModelProviders).get(OtpViewModel::class.java)
        // Focus is requested so the button is selected without touch input. If a layout lacks the
        // id, the field stays null and these calls are skipped.
        disconnectButton?.apply {
            requestFocus()
            setOnClickListener(InfoClickListener(this@DisconnectInfoFragment, 0))
        }
        tidTextView?.apply {
            text = setupViewModel.preferenceManager.nuguTid
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("[onCreateView]")
        // The _520 layout is used when is520() is true, so both layouts must carry
        // start_disconnection and tid_id.
        val view =
          inflater.inflate(
            if (UiCompatibilityUtils.is520()) R.layout.fragment_otp_disconnect_info_520 else R.layout.fragment_otp_disconnect_info,
            container,
            false
          )
        disconnectButton = view.findViewById(R.id.start_disconnection)
        tidTextView = view.findViewById(R.id.tid_id)

        return view
    }

    companion object {

    }
}
