/*
 * Shows the OTP connection-complete screen. onCreateView inflates one of two layouts, chosen by
 * UiCompatibilityUtils.is520(), and keeps the complete button; onActivityCreated later gets the
 * OtpViewModel and wires that button. The view model is scoped to the host activity when there is
 * one, so it is shared with that activity's other fragments. A click sets onComplete through
 * ViewClickListener kind 0.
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

class OtpConnectCompleteFragment : DaggerFragment() {
    private var completeButton: BTvButton? = null

    lateinit var setupViewModel: OtpViewModel
    /**
     * Must be assigned before onActivityCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProviders: ViewModelProvider.Factory

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val hostActivity = activity
        val store: ViewModelStoreOwner = hostActivity ?: this

        // Looks up or creates the view model under ViewModelProvider's default key for this store.
        setupViewModel = ViewModelProvider(store, viewModelProviders).get(OtpViewModel::class.java)

        // The button is null if the inflated layout has no view with that id, and then neither
        // focus nor listener is set.
        completeButton?.let {
            it.requestFocus()
            it.setOnClickListener(ViewClickListener(this, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.d("[onCreateView]")
        val view = inflater.inflate(if (UiCompatibilityUtils.is520()) R.layout.fragment_otp_connect_complete_520 else R.layout.fragment_otp_connect_complete, container, false)
        completeButton = view.findViewById(R.id.complete_otp)
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
