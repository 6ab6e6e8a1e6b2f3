/*
 * A host activity drives duxController from launch intents, key presses and several reactive
 * streams. Each intent carries a RendererInfo, either as a parcelable extra or as an id into
 * objectHolder, and it becomes a render, update or close call; without one, boolean extras show
 * the top template or clear everything. onCreate pulls dependencies from the application
 * component, then treats the launching intent like any later one, then starts the subscriptions.
 * Each subscription ends when the activity reaches DESTROY. Pause and resume are broadcast to
 * other apps only when needsDuxStateSync is true.
 */
package com.skt.aidev.nugustb.ui.dux

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDelegate
import app.beep.AudioOutput
import app.audio2.BtvAudioFocusInteractor
import external.broadcast.ExternalBroadcaster
import btv.BtvAgentSignalProvider
import app.clientmanager.NuguClient
import com.google.gson.Gson
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.business.external.model.ControlTypeValueInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import app.state2.StateTripleCombiner
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.di.AppComponent
import display.update.DisplayType
import dux.ControlCustomHandler
import dux.DialogStateLogger
import dux.DuxController
import dux.DuxDismissible
import dux.DuxFragmentInterface
import dux.DuxStateCombiner
import dux.ErrorLogFunction
import dux.ErrorLogFunctionAlt
import dux.FinishOnResult
import dux.OtherAppLaunchListener
import dux.RefreshOnEvent
import dux.TemplateFragmentFilter
import dux.ThrowableDebugAction
import dux.ThrowableTraceAction
import dux.ThrowableWarnAction
import app.controller.ServiceFactory
import app.dux.StatePredicate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import lifecycle.ActivityState
import lifecycle.LifecycleActivity
import app.logging3.DebugFlags
import mappers.DefaultLaunchMap
import mappers.LifecycleStateMapper
import module.SystemBroadcastModule
import playback.PlaybackButton
import predicates.OtherAppPredicate
import app.prefs.PreferenceManager
import app.remote.keys.StbKeyCodeProvider
import signal.SignalPredicate
import app.events2.DialogUxStateSubject
import app.events2.StateSubject
import timber.log.Timber
import app.util.ObjectRegistry
import app.util.VersionUtils

class DuxContainerActivity : LifecycleActivity() {

    /**
     * Each key-up code from dispatchKeyEvent is pushed here; a PublishSubject delivers only to
     * observers subscribed at the time of emission.
     */
    private val keyCodeSubject = PublishSubject.create<Int>()
    /**
     * Evaluated on first read, from broadcastNuguState, after onCreate has set deviceType and
     * preferenceManager; reading those lateinit fields earlier would throw. A parsed minor version
     * of 502 or more gives true whatever the device type says; 501 leaves the answer to
     * DeviceType.isNeedSendDuxState.
     */
    private val needsDuxStateSync: Boolean by lazy {
        DeviceType.isNeedSendDuxState(deviceType) || VersionUtils.parseMinorVersion(preferenceManager.firmwareVersion()) >= 502
    }

    // for DI
    private lateinit var nuguAiBroadcastFromSystemObservable: Observable<Intent>
    private lateinit var renlaNiaStateSubject: StateSubject<Int>
    private lateinit var dialogUxStateInfoSubject: DialogUxStateSubject
    private lateinit var nuguBtvAgentSignalProvider: BtvAgentSignalProvider
    /**
     * Public, unlike most fields here, so it can be reached from outside the class.
     */
    lateinit var duxController: DuxController<DuxFragmentInterface>
    private lateinit var btvAudioFocusInteractorAvailable: BtvAudioFocusInteractor
    private lateinit var objectHolder: ObjectRegistry
    private lateinit var cnxtController: AudioOutput
    lateinit var preferenceManager: PreferenceManager
    lateinit var gson: Gson
    private lateinit var externalBroadcastSender: ExternalBroadcaster
    lateinit var clientManager: NuguClient
    private lateinit var deviceType: DeviceType
    private lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every lateinit field below is filled from this component's providers, so none may be
        // read before this point in onCreate.
        val appComponent = (NuguApplication.instance.appComponent as AppComponent).self

        // A new subject, fragment manager and controller are built for each activity instance
        // rather than taken from the application component.
        val internalStateSubject = PublishSubject.create<Any>()
        val fragmentManagerProvider = InstanceFactory.create(supportFragmentManager)
        val internalStateSubjectProvider = InstanceFactory.create(internalStateSubject)
        // DoubleCheck memoizes the factory, so every get() on this provider yields the same
        // controller instance.
        val duxControllerProvider = DoubleCheck.provider(
            ServiceFactory(appComponent.objectHolderProvider, fragmentManagerProvider, internalStateSubjectProvider, 1)
        )

        // All fields must be assigned before onNewIntent and observeStreams run below, because
        // both read them.
        clientManager = appComponent.clientManagerProvider.get()
        deviceType = appComponent.deviceTypeProvider.get()
        cnxtController = appComponent.audioOutputProvider.get()
        stbKeyCodeProvider = appComponent.audioProvider.get()
        preferenceManager = appComponent.clockProvider.get()
        gson = appComponent.eventBusProvider.get()
        externalBroadcastSender = appComponent.externalBroadcasterProvider.get()
        nuguAiBroadcastFromSystemObservable =
            SystemBroadcastModule.provideNuguAiBroadcastFromSystemObservable(appComponent.systemBroadcastModule)
        renlaNiaStateSubject = appComponent.renlaNiaStateSubjectProvider.get()
        dialogUxStateInfoSubject = appComponent.dialogUxStateSubjectProvider.get()
        nuguBtvAgentSignalProvider = appComponent.btvAgentSignalProvider.get()
        objectHolder = appComponent.objectHolderProvider.get()
        // Unchecked cast: the provider's result is treated as a controller of
        // DuxFragmentInterface.
        duxController = duxControllerProvider.get() as DuxController<DuxFragmentInterface>
        btvAudioFocusInteractorAvailable = appComponent.audioFocusProvider.get()

        Timber.i("onCreate $this")

        // Disable animation
        overridePendingTransition(0, 0)

        // This only logs and carries on; intents built by createIntent always have the flag, so
        // they never reach the warning.
        if (((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            Timber.w("This intent hasn't FLAG_ACTIVITY_NEW_TASK flag!")
        }
        setContentView(R.layout.activity_dux_container)
        // Reusing onNewIntent lets the launching intent and later SINGLE_TOP deliveries take the
        // same path.
        onNewIntent(getIntent())

        // Runs after the first intent is handled, so the streams see the controller already
        // holding that template.
        observeStreams()
    }

    override fun onDestroy() {
        Timber.i("onDestroy $this")
        // Existence is updated before the superclass teardown, while the controller and its
        // fragments are still in place.
        duxController.updateExistence()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (DebugFlags.enabled) {
            Log.d("DuxContainerActivity", "onNewIntent, intent = $intent")
        }
        intent?.let {
            // An id of zero or more means the RendererInfo was passed through objectHolder instead
            // of inside the intent. For example, id 3 reads registry entry 3; a missing extra
            // yields -1 and falls back to the RENDERER_INFO parcelable, which is the extra
            // createIntent sets. With neither, rendererInfo is null.
            val holderId = it.getIntExtra(RENDERER_INFO_HOLDER_ID, -1)
            val rendererInfo = if (holderId >= 0) {
                objectHolder.remove(holderId) as RendererInfo?
            } else {
                it.getParcelableExtra<RendererInfo>(RENDERER_INFO)
            }
            if (DebugFlags.enabled) {
                Log.d("DuxContainerActivity", "rendererInfo = $rendererInfo")
            }
            when (rendererInfo) {
                is RendererInfo.Render -> duxController.render(rendererInfo)
                is RendererInfo.Update -> duxController.update(rendererInfo)
                is RendererInfo.Clear -> {
                    // While a template animates, closing waits 300 ms. The timer races a branch
                    // that fails with this call's own cancellation instance once DESTROY is
                    // reached; the branch also fails if awaitState completes without emitting.
                    // onErrorComplete compares by identity, so that instance passes on to the
                    // empty onError and close is skipped. Any other error completes and still
                    // closes. For example, destroyed at 120 ms means no close; otherwise the close
                    // runs on the main thread at 300 ms.
                    if (duxController.isAnimating) {
                        if (DebugFlags.enabled) {
                            Log.d("DuxContainerActivity", "delay Clear action")
                        }
                        val cancellation = CancellationException()
                        // Completes after the delay unless the activity is destroyed first.
                        Completable.timer(DUX_CONTAINER_FINISH_DELAY, TimeUnit.MILLISECONDS)
                            .ambWith(
                                awaitState(ActivityState.DESTROY)
                                    .flatMap { Observable.error<Any>(cancellation) }
                                    .ignoreElements()
                                    .andThen(Completable.error(cancellation))
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete { it !== cancellation }
                            .subscribeBy(onError = {}, onComplete = {
                                if (rendererInfo.withParent) {
                                    duxController.closeWithParent(rendererInfo.templateId)
                                } else {
                                    duxController.close(rendererInfo.templateId)
                                }
                            })
                    } else if (rendererInfo.withParent) {
                        duxController.closeWithParent(rendererInfo.templateId)
                    } else {
                        duxController.close(rendererInfo.templateId)
                    }
                }
                // SHOW_NUGU_DUX is checked first, so it wins when both flags are set.
                // updateExistence runs even when neither flag is present.
                null -> {
                    when {
                        it.getBooleanExtra(SHOW_NUGU_DUX, false) -> {
                            if (DebugFlags.enabled) {
                                Log.d("DuxContainerActivity", "received SHOW_NUGU_DUX")
                            }
                            duxController.showTop()
                        }
                        it.getBooleanExtra(CLOSE_NUGU_DUX, false) -> {
                            if (DebugFlags.enabled) {
                                Log.d("DuxContainerActivity", "received CLOSE_NUGU_DUX")
                            }
                            duxController.clearAll()
                        }
                    }
                    duxController.updateExistence()
                }
            }
        }
    }

    override fun onPause() {
        if (DebugFlags.enabled) {
            Log.v("DuxContainerActivity", "[onPause]")
        }
        // Disable animation
        overridePendingTransition(0, 0)
        // Sent before super.onPause, whereas onResume sends after super.onResume.
        broadcastNuguState(NUGU_STATE_PAUSED)
        super.onPause()
    }

    override fun onResume() {
        if (DebugFlags.enabled) {
            Log.v("DuxContainerActivity", "[onResume]")
        }
        super.onResume()
        broadcastNuguState(NUGU_STATE_RESUMED)
    }

    override fun onStop() {
        if (DebugFlags.enabled) {
            Log.v("DuxContainerActivity", "[onStop]")
        }
        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (DebugFlags.enabled) {
            Log.d("DuxContainerActivity", "[onUserLeaveHint]")
        }
        // For example, a parsed minor version of 512 finishes the whole activity through closeDux.
        // Version 513 or later keeps the activity and clears every template except the search one.
        if (VersionUtils.parseMinorVersion(preferenceManager.firmwareVersion()) < 513) {
            if (DebugFlags.enabled) {
                Log.d("DuxContainerActivity", "firmwareVersion is lower than 513, so finish Activity")
            }
            closeDux()
        } else {
            duxController.clearAllExceptSearch()
            duxController.updateExistence()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Timber.i("dispatchKeyEvent, keyCode = ${event.keyCode}, action = ${event.action}")
        val duxKeyCodeSet = stbKeyCodeProvider.keyCodeSet

        // The stop press only fires when an active top fragment shows an audio player and an exit
        // or back key goes down. It does not consume the event, so the checks below still run.
        duxController.topFragment?.takeIf { it.isActive() }?.let { currentFragment ->
            if (currentFragment.renderer?.displayType == DisplayType.AUDIO_PLAYER) {
                if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == duxKeyCodeSet.rcuOutKey || event.keyCode == duxKeyCodeSet.rcuBackKey)) {
                    if (DebugFlags.enabled) {
                        Log.d("DuxContainerActivity", "stop audio player")
                    }
                    clientManager.platform.audioPlayer?.pressButton(PlaybackButton.STOP)
                }
            }
        }

        // RCU Exit key 눌렸을때 클로즈 시킴.
        if (event.keyCode == duxKeyCodeSet.rcuOutKey && event.action == KeyEvent.ACTION_DOWN) {
            closeDux()
            return true
        }

        if (event.action == KeyEvent.ACTION_UP) {
            keyCodeSubject.onNext(event.keyCode)
        }

        // Captured before any dismissal below. The event therefore still goes to this fragment
        // even if the top template fragment was just dismissed.
        val currentFragment = duxController.topFragment
        currentFragment?.let { it ->
            if (!cnxtController.isOutputActive()) {
                duxController.findTopFragment(TemplateFragmentFilter.instance)?.let {
                    if (it is DuxDismissible) {
                        it.dismiss()
                    }
                }
            }

            // Here `it` is the outer currentFragment; the inner lambda's `it` shadows it only
            // inside the findTopFragment block.
            val isHandled = it.dispatchKeyEvent(event)
            if (isHandled) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        Timber.i("onBackPressed")
        // Back closes the topmost active fragment's template; only when there is none, or it has
        // no templateId, does the default back handling run.
        val rendererInfo = duxController.findTopFragment { it.isActive() }?.renderer

        rendererInfo?.templateId?.let { templateId ->
            duxController.close(templateId)
            return
        }

        onBackPressedDispatcher.onBackPressed()
    }

    private fun observeStreams() {
        if (DebugFlags.enabled) {
            Log.d("DuxContainerActivity", "observeStreams")
        }

        // The first emission is dropped, so only broadcasts after that are mapped and filtered.
        nuguAiBroadcastFromSystemObservable
            .skip(1)
            .takeUntil(awaitState(ActivityState.DESTROY))
            .map(DefaultLaunchMap(this))
            .filter(OtherAppPredicate(this))
            .subscribeBy(onError = ErrorLogFunction, onNext = OtherAppLaunchListener(this))

        // combineLatest emits only after every source has produced a value. Seeding each source
        // with Observable.just of the current dialog state and focus owners, or an empty set,
        // gives an immediate first combination. After that, any change in dialog state, existence
        // or focus owners re-evaluates the predicate.
        Observable.combineLatest(
            Observable.just(DialogUxStateInfo(dialogUxStateInfoSubject.dialogUxState, dialogUxStateInfoSubject.dialogMode, null, false))
                .concatWith(clientManager.observeDialogUxState().observeOn(AndroidSchedulers.mainThread())),
            duxController.observeExist(),
            Observable.just(btvAudioFocusInteractorAvailable.interactor?.focusOwners ?: emptySet())
                .concatWith(btvAudioFocusInteractorAvailable.interactor?.getFocusOwnerObservable()),
            StateTripleCombiner
        )
            .takeUntil(awaitState(ActivityState.DESTROY))
            .filter(StatePredicate.DUX_IDLE_NOT_EXIST)
            .doOnNext(DuxStateCombiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogFunctionAlt, onNext = FinishOnResult(this))

        // Listen for dialog UX state change.
        Observable.just(DialogUxStateInfo(dialogUxStateInfoSubject.dialogUxState, dialogUxStateInfoSubject.dialogMode, null, false))
            .concatWith(clientManager.observeDialogUxState())
            .takeUntil(awaitState(ActivityState.DESTROY))
            .subscribeBy(onNext = DialogStateLogger(this))

        // Listen for voice chrome state change.
        renlaNiaStateSubject.observe()
            .takeUntil(awaitState(ActivityState.DESTROY))
            .subscribeBy(onError = ThrowableDebugAction, onNext = RefreshOnEvent(this))

        // Listen for BTV signal.
        nuguBtvAgentSignalProvider.observeSignal()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .takeUntil(awaitState(ActivityState.DESTROY))
            .filter(SignalPredicate(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ThrowableTraceAction, onNext = ControlCustomHandler(this))

        // lifecycleSubject is mapped and passed through distinctUntilChanged, so repeated
        // identical states never reach sustainAudio.
        cnxtController.sustainAudio(
            lifecycleSubject
                .map(LifecycleStateMapper)
                .distinctUntilChanged()
        )
            .takeUntil(awaitState(ActivityState.DESTROY))
            .subscribeBy(onError = ThrowableWarnAction)
    }

    /**
     * The controller is cleared and its existence updated before finish(), so existence observers
     * see the emptied state first. Both the exit key and onUserLeaveHint route through here.
     */
    fun closeDux() {
        duxController.clearAll()
        duxController.updateExistence()
        finish()
    }

    /**
     * The payload is the Gson JSON of a ControlTypeValueInfo pairing "nugu_state" with the status,
     * for example "dux_pause". It goes out under action NUGU_AI_BROADCAST_TO_APP and key
     * ExtraKey.PARAM.
     */
    private fun broadcastNuguState(status: String) {
        if (needsDuxStateSync) {
            externalBroadcastSender.sendBroadcast(NUGU_AI_BROADCAST_TO_APP, ExtraKey.PARAM, gson.toJson(ControlTypeValueInfo("nugu_state", status)), null)
        }
    }

    companion object Launcher {
        private const val RENDERER_INFO_HOLDER_ID = "renderer_info_holder_id"
        private const val RENDERER_INFO = "renderer_info"
        private const val SHOW_NUGU_DUX = "show_nugu_dux"
        private const val CLOSE_NUGU_DUX = "close_nugu_dux"
        private const val NUGU_STATE_PAUSED = "dux_pause"
        private const val NUGU_STATE_RESUMED = "dux_resume"
        private const val NUGU_AI_BROADCAST_TO_APP = "NUGU_AI_BROADCAST_TO_APP"
        /**
         * Milliseconds a Clear waits while the controller is animating.
         */
        private const val DUX_CONTAINER_FINISH_DELAY = 300L

        init {
            // Runs when the class initializes its companion, before any instance reaches onCreate.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * SINGLE_TOP makes a running top instance receive onNewIntent instead of a new activity. A
         * null renderInfo adds no extra, so onNewIntent only calls updateExistence. This builder
         * never sets the holder-id extra.
         */
        fun createIntent(context: Context, renderInfo: RendererInfo?) =
            Intent(context, DuxContainerActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                renderInfo?.let {
                    putExtra(RENDERER_INFO, it)
                }
            }
    }
}
