/*
 * Base class for screens that show one render and remove it after a timeout. startFinishTimer arms
 * a countdown of the render's duration in layerFinishTimer.disposables. When the countdown
 * completes, LayerTimerResetAction pushes onto finishSignalSubject, and the subscription made in
 * observeTtsAndDialogState turns that into layerFinishTimedOut = true and a Clear request sent to
 * DuxContainerActivity. The countdown is rearmed on start, on being shown, on every key event and
 * whenever the combined TTS and dialog state passes the filter; it stops on stop, hide or destroy.
 * Subclasses supply their view and teardown through onCreateView2 and onDestroyView2, and the
 * injected fields can also be reached under a second set of property names.
 */
package app.dux2

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alert2.showToastRes
import app.audio.Player2
import app.btv.state.InteractionHandler
import app.clientmanager.NuguClient
import app.dux.DuxActivityForegroundObserver
import app.events2.DialogUxStateSubject
import app.events2.TtsStateSubject
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.remote.keys.KeyCodeInfo
import app.remote.keys.StbKeyCodeProvider
import app.util.ObjectRegistry
import com.skt.aidev.nugu.connect.ActionConsumer3
import com.skt.aidev.nugu.connect.FilterPredicate
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import device.connect.DeviceController
import display.context.TokenContextProvider
import display.update.DisplayType
import dux.BackKeyConsumer
import dux.DuxFragmentInterface
import btv.TimerControllable
import btv.BtvAgentSignalProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.google.gson.Gson
import lifecycle.FragmentState
import lifecycle.LifecycleFragment
import app.audio.Player2.PlaybackState
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

abstract class DuxFragment : LifecycleFragment(), DuxFragmentInterface, BackKeyConsumer, TimerControllable {

    @Inject
    lateinit var interactionHandler: InteractionHandler

    @Inject
    lateinit var integratedTtsStateInfoSubject: TtsStateSubject

    @Inject
    lateinit var dialogUxStateInfoSubject: DialogUxStateSubject

    @Inject
    lateinit var lifecycleHelper: ObjectRegistry

    @Inject
    lateinit var clientManager: NuguClient

    @Inject
    lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    @Inject
    lateinit var nuguClient: Gson

    /**
     * Holds the running countdown in its disposables and reports expiry through
     * finishSignalSubject; startFinishTimer clears the disposables before adding, so this fragment
     * keeps at most one countdown running.
     */
    @Inject
    lateinit var layerFinishTimer: LayerFinishTimer

    @Inject
    lateinit var displayContextRepository: TokenContextProvider

    @Inject
    lateinit var duxActivityForegroundObserver: DuxActivityForegroundObserver

    @Inject
    lateinit var audioPlayer: Player2

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var deviceController: DeviceController

    @Inject
    lateinit var deviceType: DeviceType

    /**
     * This class only ever sets it to true, when the finish signal arrives.
     */
    var layerFinishTimedOut = false

    /**
     * Read by startFinishTimer: while an AUDIO_PLAYER render is PLAYING, no countdown is armed.
     */
    var playerState: PlaybackState = PlaybackState.IDLE

    // The result screens name the injected fields above differently; these are the same fields
    // under the names the screens set and read.

    var nuguBtvAgentSignalProvider: BtvAgentSignalProvider
        get() = interactionHandler
        set(value) { interactionHandler = value }

    /**
     * Before injection (while the controller fills the arguments of a new fragment) this is the app
     * component's one registry, the same object injection assigns.
     */
    var objectHolder: ObjectRegistry
        get() = if (::lifecycleHelper.isInitialized) lifecycleHelper
            else com.skt.aidev.nugustb.application.NuguApplication.instance.appComponent.objectRegistryProvider.get()
        set(value) { lifecycleHelper = value }

    var gson: Gson
        get() = nuguClient
        set(value) { nuguClient = value }

    var displayAgent: TtsStateSubject
        get() = integratedTtsStateInfoSubject
        set(value) { integratedTtsStateInfoSubject = value }

    var ttsAgent: DialogUxStateSubject
        get() = dialogUxStateInfoSubject
        set(value) { dialogUxStateInfoSubject = value }

    var focusManager: NuguClient
        get() = clientManager
        set(value) { clientManager = value }

    var preferences: StbKeyCodeProvider
        get() = stbKeyCodeProvider
        set(value) { stbKeyCodeProvider = value }

    var duxSession: LayerFinishTimer
        get() = layerFinishTimer
        set(value) { layerFinishTimer = value }

    var stbKeyHandler: TokenContextProvider
        get() = displayContextRepository
        set(value) { displayContextRepository = value }

    /** The display context (visible and focused tokens) that a list screen's controller reports. */
    val stbState: TokenContextProvider
        get() = displayContextRepository

    var renlaNiaController: DuxActivityForegroundObserver
        get() = duxActivityForegroundObserver
        set(value) { duxActivityForegroundObserver = value }

    var playerController: Player2
        get() = audioPlayer
        set(value) { audioPlayer = value }

    /**
     * A second name for audioPlayer, the same field as playerController, so setting either one
     * replaces both.
     */
    var sessionController: Player2
        get() = audioPlayer
        set(value) { audioPlayer = value }

    var sessionManager: PreferenceManager
        get() = preferenceManager
        set(value) { preferenceManager = value }

    var networkMonitor: DeviceController
        get() = deviceController
        set(value) { deviceController = value }

    /** A hidden fragment keeps its finish timer off (startFinishTimer skips it too). */
    val isSuppressed: Boolean
        get() = isHidden

    /** The fragment's lifecycle flags ([FragmentState]); 7 and above once its view is created. */
    val stage: Int
        get() = lifecycleSubject.value ?: LifecycleFragment.DEFAULT_STATE

    /** The local TTS player (the app's own prompts), whose speech holds the finish timer off too. */
    val localTtsManager: app.audio.LocalTtsPlayer
        get() = com.skt.aidev.nugustb.application.NuguApplication.instance.appComponent.localTtsFocusProvider.get() as app.audio.LocalTtsPlayer

    /** True once the finish timer cleared the template ([layerFinishTimedOut]). */
    val isTimeout: Boolean
        get() = layerFinishTimedOut

    /** Reports a render that is being replaced, as the view's teardown does ([updateRenderer]). */
    fun unused(rendererInfo: RendererInfo.Render) = updateRenderer(rendererInfo)

    /** What takes a screen's render with the screen's display controller: the client manager. */
    fun duxStateController(): NuguClient = clientManager

    /** The screen's view; [onCreateView] hands on to it. By default the fragment's own. */
    open fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)

    /**
     * Delegates to onCreateView2 so subclasses override that and this class keeps a single entry
     * point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView2(inflater, container, savedInstanceState)

    /** The screen's own teardown of its view, run in [onDestroyView] after its render is reported. */
    open fun onDestroyView2() {
        Timber.d("onDestroyView2: ${renderer?.templateId}")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscribing here ties both streams to the current view, since each of them ends at
        // DESTROY_VIEW.
        observeTtsAndDialogState()
    }

    open fun observeTtsAndDialogState() {
        // Seeded with the subject's current TTS state, or Idle when it has none, so combineLatest
        // has a TTS value before clientManager emits anything.
        val ttsStateObservable =
            Observable.just(integratedTtsStateInfoSubject.stateSubject().value ?: IntegratedTtsStateInfo.Idle)
                .concatWith(clientManager.observeTtsState())

        // Seeded from the subject's current uxState and active flag, with null and false for the
        // remaining arguments.
        val dialogUxState =
            DialogUxStateInfo(dialogUxStateInfoSubject.uxState, dialogUxStateInfoSubject.active, null, false)
        val dialogStateObservable = Observable.just(dialogUxState).concatWith(clientManager.observeDialogUxState())
        // Both sides are seeded, so a pair is emitted right after subscribing and again on every
        // later change of either side; each pair that passes the filter rearms the countdown on
        // the main thread.
        Observables.combineLatest(
            ttsStateObservable,
            dialogStateObservable
        )
            .takeUntil(observeLifecycle(FragmentState.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .share()
            .doOnNext(ActionConsumer3(this, 4))
            .filter(
                FilterPredicate(this, 4)
            )
            .subscribeBy(onNext = {
                startFinishTimer()
            }, onError = ProcessErrorHandler)

        // Any item on the finish signal marks the timeout and asks the container activity to clear
        // the current template.
        layerFinishTimer.finishSignalSubject
            .takeUntil(observeLifecycle(FragmentState.DESTROY_VIEW))
            .subscribeBy(
                onNext = {
                    Timber.i("layer finish timed out")
                    layerFinishTimedOut = true
                    clearDuxTemplate()
                }, onError = LayerErrorHandler
            )
    }

    /**
     * Read from the provider on each access, so dispatchKeyEvent always matches against its
     * current key set.
     */
    val keyCodes: KeyCodeInfo
        get() = stbKeyCodeProvider.keyCodeSet

    /**
     * A visible fragment takes the back key; a hidden one lets it pass.
     */
    override fun isBackKeyConsumed(): Boolean {
        return isVisible
    }

    /**
     * Active while the fragment is visible, the same test as [isBackKeyConsumed].
     */
    override fun isActive(): Boolean = isVisible

    fun notifyForeground() {
        // Only a render that carries template content is reported as the top renderer.
        if (renderer?.templateContent != null) {
            duxActivityForegroundObserver.setTopRenderer(renderer)
        }
    }

    /**
     * notifiedRender picks the call: true shows the render through the client manager, false hides
     * it.
     */
    fun updateRenderer(rendererInfo: RendererInfo.Render) {
        if (rendererInfo.notifiedRender) {
            clientManager.showRenderer(rendererInfo)
        } else {
            clientManager.hideRenderer(rendererInfo)
        }
    }

    open fun pauseLayerTimer(pause: Boolean) {
        if (pause) {
            // clear() cancels the countdown but keeps the container usable, so a later
            // startFinishTimer can add a new one; dispose() happens only in onDestroy.
            layerFinishTimer.disposables.clear()
        } else {
            // Unpausing only requests a restart; startFinishTimer may still decline, for example
            // while TTS plays.
            startFinishTimer()
        }
    }

    /** Clears the current template, as a screen does when its content cannot be shown. */
    fun clearDuxInternal() = clearDuxTemplate()

    /**
     * With no renderer the default templateId is null and nothing happens. Otherwise a
     * Clear(templateId, force) intent is sent to DuxContainerActivity; requireActivity throws if
     * the fragment is not attached.
     */
    fun clearDuxTemplate(templateId: String? = renderer?.templateId, force: Boolean = false) {
        templateId?.let {
            startActivity(
                DuxContainerActivity.createIntent(
                    requireActivity(),
                    RendererInfo.Clear(it, force)
                )
            )
        }
    }

    override fun clearDux() {
        if (DebugFlags.enabled) {
            Log.d("NuguDeviceApp", "clearDux, templateId: ${renderer?.templateId}")
        }
        clearDuxTemplate(renderer?.templateId)
    }

    override fun clearDuxWithParent() {
        if (DebugFlags.enabled) {
            Log.d("NuguDeviceApp", "[HistoryControl] clearDuxWithParent, templateId: ${renderer?.templateId}")
        }
        // Same as clearDux but with force set to true.
        clearDuxTemplate(renderer?.templateId, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear(), dispose() makes the container reject later additions: RxJava disposes
        // anything added to a disposed composite at once.
        layerFinishTimer.disposables.dispose()
    }

    override fun onDestroyView() {
        Timber.i("onDestroyView: ${renderer?.templateId}")
        // The render is reported before the subclass teardown and the superclass call, while the
        // renderer is still reachable.
        renderer?.let {
            updateRenderer(it)
        }
        onDestroyView2()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            pauseLayerTimer(true)
        } else {
            // Reports the render as foreground before rearming the countdown, the same order as
            // onStart.
            notifyForeground()
            startFinishTimer()
        }
    }

    override fun onStart() {
        Timber.i("onStart: ${renderer?.templateId}")
        super.onStart()
        notifyForeground()
        startFinishTimer()
    }

    override fun onStop() {
        Timber.i("onStop: ${renderer?.templateId}")
        // The countdown is cancelled before the superclass stops, so it cannot expire while the
        // fragment is stopped.
        pauseLayerTimer(true)
        super.onStop()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every event rearms the countdown, key-up included, before any filtering by action.
        startFinishTimer()
        val showNotOperateToast = {
            activity?.let {
                it.showToastRes(R.string.toast_not_operate_key)
            }
        }
        // Computed once per event; only the microphone-mute branch uses it.
        val isAndroidTvOS = DeviceType.isAndroidTvOS(deviceType, preferenceManager.firmwareOs)
        if (event.action == KeyEvent.ACTION_DOWN) {
            // A when branch is taken on its first match, so a provider code that equals one of the
            // fixed numbers is handled silently by the first branch.
            when (event.keyCode) {
                keyCodes.rcuVolumeUpKey, keyCodes.rcuVolumeDownKey, keyCodes.rcuBackKey, keyCodes.rcuOutKey,
                21, 22, 19, 20,
                23, 88, 89, 87, 127,
                126, 85, 86, keyCodes.hwBluetoothKey,
                keyCodes.rcuHomeKey, keyCodes.rcuEarphoneConnectKey, keyCodes.rcuHomeBatteryNormal, keyCodes.rcuHomeBatteryLow, keyCodes.rcuHomeBatteryEmpty, keyCodes.rcuBatteryCharging, keyCodes.rcuBatteryChargeEnd, keyCodes.kidsBatteryCharging, keyCodes.kidsBatteryChargeEnd,
                keyCodes.rcuOptionKey, keyCodes.rcuFastForwardKey -> {
                    // no toast for these keys
                }
                keyCodes.hwMicMute -> {
                    // On a device that is not Android TV OS, the mute key only shows the toast.
                    if (!isAndroidTvOS) {
                        showNotOperateToast()
                        return false
                    }
                    // "on" switches to "off" and sends the off command. Any other stored value,
                    // including an unset one, switches to "on" and sends the on command.
                    if (preferenceManager.micOnOffState == "on") {
                        preferenceManager.micOnOffState = "off"
                        deviceController.sendCommand(
                            "{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"off\"}",
                            true
                        )
                    } else {
                        preferenceManager.micOnOffState = "on"
                        deviceController.sendCommand(
                            "{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"on\"}",
                            true
                        )
                    }
                }
                else -> showNotOperateToast()
            }
        }
        // Every path returns false, so this handler never consumes a key.
        return false
    }

    override fun startFinishTimer(): Boolean {
        // A countdown is armed only when no integrated TTS is playing, the fragment is not hidden
        // and it holds no child fragments.
        if (!integratedTtsStateInfoSubject.isPlaying2() && !isHidden && childFragmentManager.fragments.isEmpty()) {

            if (renderer?.displayType == DisplayType.AUDIO_PLAYER && playerState == PlaybackState.PLAYING) {
                return false
            }

            val render = renderer

            render?.let {
                val duration = render.duration
                val timer = layerFinishTimer
                // Clearing first restarts the countdown from the full duration: with a duration of
                // 7000 ms and a key press at 5000 ms, expiry moves to 12000 ms.
                timer.disposables.clear()
                Completable.timer(duration, TimeUnit.MILLISECONDS)
                    .subscribeBy(onError = ErrorReportFunction, onComplete = LayerTimerResetAction(timer))
                    .addTo(timer.disposables)
                // Returns true only when a countdown was actually armed, so false covers a missing
                // render as well as every blocked case.
                return true
            }
        }
        return false
    }

    private object LayerErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.w(p1)
        }
    }

    private object ProcessErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.w(p1)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
