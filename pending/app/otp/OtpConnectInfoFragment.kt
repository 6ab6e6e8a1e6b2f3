package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.device.DeviceProfile
import timber.log.Timber
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.widget.BTvButton
import dagger.android.support.DaggerFragment

class OtpConnectInfoFragment : DaggerFragment() {
    lateinit var viewModelProviders: ViewModelProvider.Factory
    lateinit var setupViewModel: OtpViewModel

    private var startButton: BTvButton? = null

    override fun O(savedInstanceState: Bundle?) {
        super.O(savedInstanceState)

        val hostActivity = activity
        // The activity's store lets sibling fragments share one OtpViewModel. The fragment's own
        // store is used only when no activity is attached.
        val store: ViewModelStoreOwner = hostActivity ?: this

        // Looks up or creates the view model the way ViewModelProvider does.
        val factory = viewModelProviders
        val viewModelStore = store.viewModelStore
        val canonicalName = OtpViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key format is ViewModelProvider's default key, so a model already created through
        // ViewModelProvider for this store is reused.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        var viewModel = viewModelStore.a[key]
        if (viewModel is OtpViewModel) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel)
            }
        } else {
            viewModel = if (factory is ViewModelProvider.KeyedFactory) {
                factory.create(key, OtpViewModel::class.java)
            } else {
                factory.create(OtpViewModel::class.java)
            }
            viewModelStore.a.put(key, viewModel)?.k()
        }
        setupViewModel = viewModel as OtpViewModel

        // The button is set in onCreateView. If it is still null here, no listener is attached.
        startButton?.let {
            it.requestFocus()
            it.setOnClickListener(OtpClickListener(this, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("[onCreateView]")
        // Both layouts must contain start_otp, or the start button stays null and gets no click
        // listener.
        val view = inflater.inflate(if (DeviceProfile.isModel520()) R.layout.fragment_otp_connect_info_520 else R.layout.fragment_otp_connect_info, container, false)
        startButton = view.findViewById(R.id.start_otp)
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
