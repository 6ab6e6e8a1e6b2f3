/*
 * Builds a full-screen service setup dialog with connect, help and close buttons. onAttach takes
 * the dependencies from the application component. onViewCreated styles the connect text, sets the
 * listeners and starts a merged Rx stream whose values call dismiss(). Every subscription,
 * including the help request that ActionClickListener makes, goes into one CompositeDisposable,
 * and onDestroyView disposes it.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.clientmanager.NuguClient
import app.di.AppComponent
import app.filters.KeyFilter
import app.host.HostFragment
import timber.log.Timber
import app.logging.Logger
import app.mappers.KeyMapper
import app.operators.StreamOperators
import app.otp.OtpClickListener
import app.otp.SetupClickListener
import app.prefs.PreferenceManager
import app.remote.keys.StbKeyCodeProvider
import app.sources.DeferredSource
import app.compat.UiCompatibilityUtils
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.ui.widget.BTvButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Dialog that calls dismiss() on timeout or the out key; all its subscriptions are held in disposables.
 */
class ServiceConfigDialog : DialogFragment() {
    lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    lateinit var preferenceManager: PreferenceManager

    lateinit var clientManager: NuguClient

    var connectButton: BTvButton? = null

    var helpButton: BTvButton? = null

    var closeButton: BTvButton? = null

    /**
     * Once disposed, a CompositeDisposable disposes anything added to it straight away, so this
     * instance holds no new subscriptions after onDestroyView.
     */
    val disposables = CompositeDisposable()

    /**
     * The fields are set before super.onAttach; clientManager is later used by ActionClickListener
     * for the help request.
     */
    override fun onAttach(context: Context) {
        val component = NuguApplication.instance.appComponent
        stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get()
        preferenceManager = component.clockProvider.get()
        clientManager = component.clientManagerProvider.get()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The 520 layout is chosen when is520() is true; the three buttons are looked up on the
        // inflated root and stay null if it lacks an id.
        return inflater.inflate(if (UiCompatibilityUtils.is520()) R.layout.fragment_service_config_dialog_520 else R.layout.fragment_service_config_dialog, container, false).apply {
            connectButton = findViewById(R.id.connect_button)
            helpButton = findViewById(R.id.help_button)
            closeButton = findViewById(R.id.close_button)
        }
    }

    /**
     * Logged as onDestroyView. Disposing here ends the timer, key and help subscriptions, so dismiss()
     * cannot fire after the view is gone.
     */
    override fun onDestroyView() {
        Logger.instance.debug("onDestroyView")

        // The parent is notified only when it is a HostFragment.
        val player = parentFragment as? HostFragment
        player?.onChildDialogDestroyed()

        disposables.dispose()

        super.onDestroyView()
    }

    /**
     * Applied after super.onStart; makes the window full screen, centred, with no dimming.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                dimAmount = 0.0f
                // Assigning the attributes back to the window applies the changed width, height,
                // gravity and dim amount.
                window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        connectButton?.run {
            // Without a context the button text is left unchanged, but the click listener is
            // still set.
            this@ServiceConfigDialog.context?.let { context ->
                setButtonText(context.getString(R.string.service_config_connect_button_text_1).let { _ ->
                    val color = if (UiCompatibilityUtils.is520()) {
                        R.color.button_text_520
                    } else {
                        R.color.button_sub_text
                    }

                    // The template "^1^2^3" joins three styled parts: the first line bold at 1.25×
                    // size, a newline at 0.5× size, and the second line in medium weight with the
                    // chosen colour; expandTemplate keeps each part's spans.
                    TextUtils.expandTemplate("^1^2^3",
                        SpannableString(context.getString(R.string.service_config_connect_button_text_1)).apply {
                            setSpan(TypefaceSpan("SK_Btv_Bold"), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(RelativeSizeSpan(1.25f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        },
                        SpannableString("\n").apply {
                            setSpan(RelativeSizeSpan(0.5f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        },
                        SpannableString(context.getString(R.string.service_config_connect_button_text_2)).apply {
                            // A size of -1 leaves the text size unchanged and style 0 is normal,
                            // so only the family and colour change.
                            setSpan(TextAppearanceSpan("SK_Btv_Medium", 0, -1, resources.getColorStateList(color, null), null), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    )
                })
            }

            setOnClickListener(OtpClickListener(this@ServiceConfigDialog, 1))
        }

        helpButton?.setOnClickListener(ActionClickListener(this@ServiceConfigDialog, 0))

        closeButton?.setOnClickListener(SetupClickListener(this@ServiceConfigDialog, 2))

        // dismiss() runs once a timeout occurs or the out key is pressed
        val timer = Observable.just(0L).concatWith(Observable.create<Long>(DeferredSource(this, 11))).switchMap(StreamOperators.DEFAULT)
        // A second, separate DeferredSource with the same arguments supplies values, and only
        // those that KeyFilter passes are kept.
        val keyPresses = Observable.create<Long>(DeferredSource(this, 11)).filter(KeyFilter(this, 1))
        // Values are delivered on the main thread; errors are only logged, and dismiss() runs from the
        // value callback.
        disposables.add(
            timer.mergeWith(keyPresses.map(KeyMapper.INSTANCE))
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = ServiceConfigThrowableLogger, onNext = { _: Long ->
                    Timber.d("timeout occurred or rcuOutkey pressed")
                    dismiss()
                }
            )
        )
    }

    /**
     * Sizing and dimming are applied in onStart(), not here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.Dialog)
}
