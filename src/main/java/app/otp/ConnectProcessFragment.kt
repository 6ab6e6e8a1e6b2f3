/*
 * Shows the connect step of the one-time code flow. The view model is asked for an OTP, and three
 * of its streams then fill the screen with the code number, a countdown and a QR image. Views are
 * looked up in onCreateView, so they exist by the time onActivityCreated wires them. The view
 * model is shared at activity scope with the other otp fragments. All subscriptions go into one
 * CompositeDisposable, which is cleared when the view goes and disposed for good when the fragment
 * is destroyed.
 */
package app.otp

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import app.logging.Logger
import com.google.zxing.BarcodeFormat
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.widget.BTvButton
import com.skt.aidev.nugustb.ui.widget.LetterSpacingTextView
import app.compat.UiCompatibilityUtils
import app.alert2.takeUntil2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class ConnectProcessFragment : DaggerFragment() {

    var otpNumberView: LetterSpacingTextView? = null
    var statusView: AppCompatTextView? = null
    var refreshButton: BTvButton? = null
    var qrView: AppCompatImageView? = null

    /**
     * clear() in onDestroyView leaves this container reusable for the next view, while dispose()
     * in onDestroy makes it dispose anything added later at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Must be assigned before onActivityCreated runs, since reading an unset lateinit throws.
     */
    lateinit var viewModelProviders: ViewModelProvider.Factory
    lateinit var setupViewModel: OtpViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When attached, the view model is scoped to the activity, so every otp fragment gets the
        // same instance; if activity is null it falls back to this fragment's own scope.
        setupViewModel = ViewModelProvider(activity ?: this, viewModelProviders).get(OtpViewModel::class.java)
        setupViewModel.requestOtp()
        otpNumberView?.apply {
            // Letter spacing of 3.2sp is converted to pixels for the current screen density.
            setSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3.2f,
              this@ConnectProcessFragment.resources.displayMetrics))
        }
        refreshButton?.apply {
            requestFocus()
            setOnClickListener(SetupClickListener(this@ConnectProcessFragment, 0))
        }

        // distinctUntilChanged drops a code equal to the one just emitted, so the text is set only
        // on a change. Results are applied on the main thread because they touch views.
        setupViewModel.authNoSubject.distinctUntilChanged()
          .takeUntil2(setupViewModel.clearSignal)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(onError = Logger::e, onNext = {
              otpNumberView?.text = it
          }).addTo(disposables)

        setupViewModel.limitTimeSubject.distinctUntilChanged()
          .takeUntil2(setupViewModel.clearSignal)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(onError = Logger::e, onNext = {
              CountdownTextLambda(this@ConnectProcessFragment)(it)
          }).addTo(disposables)

        // The bitmap is built in fromCallable on the io scheduler inside flatMap, which keeps the
        // 640 by 640 encoding off the main thread. An encoding error reaches onError and is
        // logged, and that ends this subscription.
        setupViewModel.qrUriSubject.distinctUntilChanged()
          .takeUntil2(setupViewModel.clearSignal)
          .flatMap { uri ->
              Observable.fromCallable {
                  QRCodeEncoder.encodeAsBitmap(uri, BarcodeFormat.QR_CODE, 640, 640)
              }.subscribeOn(Schedulers.io())
          }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(onError = Logger::e, onNext = {
              qrView?.apply {
                  setImageBitmap(it)
              }
          }).addTo(disposables)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("[onCreateView]")
        val view =
          inflater.inflate(if (UiCompatibilityUtils.is520()) R.layout.fragment_otp_connect_process_520 else R.layout.fragment_otp_connect_process, container,
            false)

        otpNumberView = view.findViewById(R.id.otp_number)
        statusView = view.findViewById(R.id.otp_status)
        refreshButton = view.findViewById(R.id.refresh_otp)
        qrView = view.findViewById(R.id.otp_qr)
        return view
    }

    /**
     * Runs after onDestroyView, so the subscriptions are already cleared; this final dispose makes
     * the container reject later additions.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the bitmap reference from the image view before the view is released.
        qrView?.setImageDrawable(null)
        // cancels a request still running in the view model
        setupViewModel.requestDisposable.get()?.dispose()
        // Clearing instead of disposing lets a recreated view subscribe again into the same
        // container.
        disposables.clear()
    }

    companion object {

    }
}
