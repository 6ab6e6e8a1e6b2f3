/*
 * Runs the voice overlay as a started service. onCreate builds the view model and binding, then
 * subscribes to the client's dialog state, ASR results and directives, the current screen's
 * utterances and the system broadcasts, delivering each on the main thread to a handler that
 * updates the view model or calls back into the service. All subscriptions go into one
 * CompositeDisposable that onDestroy disposes before the window is taken down and the binding
 * dropped. The window is added only when the visibility subject reports VISIBLE, and
 * onRenlaNiaHidden clears the model's visibility, removes the window on the main thread and stops
 * the service.
 */
package com.skt.aidev.nugustb.ui.voicechrome

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.audio3.AudioController
import app.beep.ServiceEventFilter
import app.binding.RenlaNiaBinding
import app.clientmanager.ClientManagerImpl
import app.callback.ChipsModel
import app.clientmanager.DispatchConsumer
import chips.Chip
import com.skt.aidev.nugustb.nugusdk.chips.ParcelableChipPayload
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import app.alarm.CallbackRouter
import app.events2.DialogUxStateSubject
import app.events2.IntegerPublisher
import app.events2.TtsStateSubject
import app.list.DisplayOptions
import app.logging3.DebugFlags
import app.remote.keys.StbKeyCodeProvider
import app.renlania.AsrResultHandler
import app.renlania.DialogStateHandler
import app.renlania.RcuKeyReceiver
import app.renlania.RenlaNiaFilter
import app.renlania.ScreenUtteranceRefresher
import app.renlania.SystemBroadcastHandler
import app.renlania.UtteranceUpdater
import app.screen.ScreenIdProvider
import app.screen.UtterancesManager
import com.google.android.exoplayer2.audio.a_2
import com.google.gson.Gson
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import dagger.android.DaggerService
import external.broadcast.ExternalBroadcastSender
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * The voice overlay: a window over the TV picture that shows the listening state, the recognized
 * text and up to three utterance hints while the assistant is in a dialog. It follows the dialog
 * state and the ASR results of the client, takes the remote-control keys while shown, and goes
 * away (and stops) when the dialog no longer needs it.
 */
class VoiceChromeUIService : DaggerService() {

    /**
     * These lateinit fields must be set by the time onCreate reads them; reading one that is unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var clientManager: ClientManagerImpl

    lateinit var audioController: AudioController

    lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    lateinit var utterancesManager: UtterancesManager

    lateinit var gson: Gson

    lateinit var externalBroadcastSender: ExternalBroadcastSender

    /** NUGU_AI_BROADCAST_FROM_SYSTEM intents. */
    lateinit var nuguAiBroadcastFromSystemObservable: Observable<Intent>

    lateinit var integerPublisher: IntegerPublisher

    lateinit var dialogUxStateInfoSubject: DialogUxStateSubject

    lateinit var whiteListAppManager: DisplayOptions

    lateinit var layoutInflater: LayoutInflater

    lateinit var nuguServiceLifecycleObserver: NuguServiceLifecycleObserver

    lateinit var ttsStateSubject: TtsStateSubject

    lateinit var screenIdProvider: ScreenIdProvider

    /** The overlay's visibility, published for the result screens. */
    var renlaNiaStateSubject = RenlaNiaStateSubject()

    /**
     * The WindowManager is looked up on first use and then reused.
     */
    val windowManagerProvider: Lazy<WindowManager> = lazy {
        getSystemService(WINDOW_SERVICE) as WindowManager
    }

    /** The overlay's binding; null before onCreate and after onDestroy. */
    var binding: RenlaNiaBinding? = null

    lateinit var viewModel: VoiceChromeViewModel

    /**
     * Used by onRenlaNiaHidden to run the window removal on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val disposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (DebugFlags.debugLogEnabled) Log.d("VoiceChromeUIService", "onCreate")
        // The view model must exist before the binding takes it and before any handler below is
        // given it.
        viewModel = VoiceChromeViewModel(whiteListAppManager)
        val binding = DataBindingUtil.inflate<RenlaNiaBinding>(
            layoutInflater, R.layout.renlania_container, null, false
        )
        binding.setViewModel(viewModel)
        // Keys reaching the overlay's root go to RcuKeyReceiver first; a true result consumes
        // them.
        binding.wrapperView.onRcuKeyReceived = RcuKeyReceiver(this)
        this.binding = binding

        // Visibility 0 puts the overlay on screen; hiding goes through onRenlaNiaHidden.
        renlaNiaStateSubject.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it) }, onNext = { visibility ->
                if (visibility == View.VISIBLE) showOverlay()
            })
            .addTo(disposables)

        // share() lets the two subscribers below use one upstream subscription instead of
        // subscribing to the client twice.
        val dialogUxState = clientManager.observeDialogUxState()
            .observeOn(AndroidSchedulers.mainThread())
            .share()
        dialogUxState.subscribeBy(onError = { Timber.w(it) }, onNext = DialogStateHandler(viewModel, this))
            .addTo(disposables)
        dialogUxState.subscribe(DispatchConsumer(viewModel, this, 1)) { Timber.w(it) }
            .addTo(disposables)

        clientManager.observeAsrResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it) }, onNext = AsrResultHandler(viewModel))
            .addTo(disposables)

        // Hints of the current screen, only outside a dialog and while the mic is on.
        utterancesManager.getUtterances()
            .filter(RenlaNiaFilter(viewModel, clientManager.isMicMuted()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it) }, onNext = UtteranceUpdater(viewModel))
            .addTo(disposables)

        // Each emission is a list of directives; flattening hands them to ScreenUtteranceRefresher
        // one at a time.
        clientManager.observeDirectives()
            .flatMapIterable { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it) }, onNext = ScreenUtteranceRefresher(this))
            .addTo(disposables)

        // Each intent is converted to SystemBroadcastData and filtered off the main thread; only
        // what passes reaches the handler on it.
        nuguAiBroadcastFromSystemObservable
            .map { CallbackRouter(this, 10).apply(it) as SystemBroadcastData }
            .filter(ServiceEventFilter(this, 4))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it) }, onNext = SystemBroadcastHandler(this))
            .addTo(disposables)
    }

    /**
     * A restart by the system is not requested (START_NOT_STICKY), so extras are only read from a
     * real start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DebugFlags.debugLogEnabled) Log.d("VoiceChromeUIService", "onStartCommand, $intent")
        // The dialog state that started the overlay (with the starter's extras) went out before onCreate
        // subscribed: the first start shows the current state with them; later states come by subscription.
        if (startId == 1 && intent?.hasExtra("dialog_mode") == true) {
            // Rebuilds the chips from the parcelable extra; stays null when no chips_payload was
            // sent.
            val chips = intent.getParcelableExtra<ParcelableChipPayload>("chips_payload")?.let { payload ->
                ChipsModel.ChipsPayload(payload.target, payload.chips.map { Chip(it.type, it.text, it.token) })
            }
            // The ux state comes from the subject's current value, while dialog_mode and
            // session_activated come from the extras, each false when absent.
            val info = DialogUxStateInfo(dialogUxStateInfoSubject.uxState, intent.getBooleanExtra("dialog_mode", false),
                chips, intent.getBooleanExtra("session_activated", false))
            // The same two handlers as the dialog-state subscriptions get this state, so the first
            // start is handled as if it had been emitted.
            DialogStateHandler(viewModel, this).invoke(info)
            DispatchConsumer(viewModel, this, 1).accept(info)
        }
        return START_NOT_STICKY
    }

    /** Adds the overlay window, once. */
    private fun showOverlay() {
        // After onDestroy the binding is null and nothing is shown.
        val root = binding?.root ?: return
        // A parent means the root is already in the window manager; adding it again would throw.
        if (root.parent != null) {
            return
        }
        // Full width, content height, at the bottom of the screen; flags 0 leave the window
        // focusable so it can take the remote's keys.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            0,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM }
        windowManagerProvider.value.addView(root, params)
        // Focus on the root lets key events reach the wrapper view's key hook.
        root.requestFocus()
        // Set only after the window is added, so the model reports visible only while it is on
        // screen.
        viewModel.visible = true
    }

    /** The overlay went out of use: its window is removed and the service stops. */
    fun onRenlaNiaHidden() {
        // Cleared at once, even though the window removal is posted and runs later.
        viewModel.visible = false
        binding?.root?.let { root ->
            if (root.parent != null) {
                mainHandler.post(a_2(this, root, 6))
            }
        }
        // Stopping leads to onDestroy, which disposes the subscriptions.
        stopSelf()
    }

    override fun onDestroy() {
        if (DebugFlags.debugLogEnabled) Log.d("VoiceChromeUIService", "onDestroy")
        // Disposing first keeps any handler from running while the window and binding are torn
        // down.
        disposables.dispose()
        binding?.root?.let { root ->
            if (root.parent != null) {
                // Run directly rather than posted, because the binding is dropped right after.
                a_2(this, root, 6).run()
            }
        }
        // With the binding gone, a late showOverlay call returns without adding a window.
        binding = null
        super.onDestroy()
    }
}
