/*
 * Shows the OTP connection-info screen. onCreateView inflates one of two layouts, chosen by
 * UiCompatibilityUtils.is520(), and keeps the start button; onActivityCreated later gets the
 * OtpViewModel and wires that button. The view model is scoped to the host activity when there is
 * one, so it is shared with that activity's other fragments. A click sets otpState to
 * CONNECT_PROCESS through OtpClickListener kind 0.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.compat.UiCompatibilityUtils
import app.logging.Logger
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.widget.BTvButton
import dagger.android.support.DaggerFragment

class OtpConnectInfoFragment : DaggerFragment() {
    /**
     * Must be assigned before onActivityCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProviders: ViewModelProvider.Factory
    lateinit var setupViewModel: OtpViewModel

    private var startButton: BTvButton? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val hostActivity = activity
        val store: ViewModelStoreOwner = hostActivity ?: this

        // Looks up or creates the view model under ViewModelProvider's default key for this store.
        setupViewModel = ViewModelProvider(store, viewModelProviders).get(OtpViewModel::class.java)

        // The button is null if the inflated layout has no view with that id, and then neither
        // focus nor listener is set.
        startButton?.let {
            it.requestFocus()
            it.setOnClickListener(OtpClickListener(this, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.d("[onCreateView]")
        val view = inflater.inflate(if (UiCompatibilityUtils.is520()) R.layout.fragment_otp_connect_info_520 else R.layout.fragment_otp_connect_info, container, false)
        startButton = view.findViewById(R.id.start_otp)
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
