/*
 * Asks the user to confirm a disconnect. OK starts the device deletion chain and records its
 * outcome in the shared view model's otpState, while cancel sets cancelRequested through
 * ProcessClickListener. Unlike the other otp fragments, this one fetches the view model in
 * onViewCreated, after onCreateView has bound the two buttons.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.setup.data.OtpState
import com.skt.aidev.nugustb.ui.widget.BTvButton
import app.compat.UiCompatibilityUtils
import app.alert2.setDebouncedClickListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timber.log.Timber

class DisconnectProcessFragment : DaggerFragment() {

    lateinit var viewModelProviders: ViewModelProvider.Factory
    lateinit var setupViewModel: OtpViewModel

    var okButton: BTvButton? = null
    var cancelButton: BTvButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("[onCreateView]")
        val view =
          inflater.inflate(
            if (UiCompatibilityUtils.is520()) R.layout.fragment_otp_disconnect_process_520 else R.layout.fragment_otp_disconnect_process,
            container,
            false
          )
        okButton = view.findViewById(R.id.disconnect_ok)
        cancelButton = view.findViewById(R.id.disconnect_cancel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewModel = ViewModelProvider(activity ?: this, viewModelProviders).get(OtpViewModel::class.java)
        okButton?.apply {
            requestFocus()
            setDebouncedClickListener {
                // The whole chain is kept in requestDisposable, the same holder that
                // ConnectProcessFragment disposes in its onDestroyView. First deleteDevice must
                // succeed; then the log action and obtaRoManager.sync() run merged, and clearCache
                // runs only after both finish. onErrorComplete turns sync() errors into
                // completion, so only a deleteDevice or clearCache failure sets DISCONNECT_FAIL.
                // Success sets DISCONNECT_COMPLETE, and both outcomes are applied on the main
                // thread.
                val viewModel = setupViewModel
                // deletes the device, then syncs alarms and clears the cached data
                viewModel.requestDisposable.set(
                  viewModel.otpRepository.deleteDevice(viewModel.preferenceManager.deviceId)
                    .doOnSuccess { result -> Timber.d("deleteDevice : $result") }
                    .ignoreElement()
                    .andThen(
                      Completable.fromAction { Timber.d("device deleted") }
                        .mergeWith(viewModel.obtaRoManager.sync().onErrorComplete())
                    )
                    .andThen(viewModel.otpRepository.clearCache())
                    .doOnError { error -> Timber.e(error) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                      { viewModel.otpState = OtpState.DISCONNECT_COMPLETE },
                      { viewModel.otpState = OtpState.DISCONNECT_FAIL }
                    )
                )
            }
        }
        // The cancel click only flags cancelRequested on the view model and does not touch
        // requestDisposable.
        cancelButton?.apply {
            setOnClickListener(ProcessClickListener(this@DisconnectProcessFragment, 0))
        }
    }
}
