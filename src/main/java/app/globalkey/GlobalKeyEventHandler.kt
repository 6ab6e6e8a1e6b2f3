/*
 * Turns mic key presses into speech wakeups. wakeUp records the press time and hands off to
 * startListeningFromRcuKey. On an AI STB2 whose wakeup is already active, that method waits for
 * the current speech to stop before starting again. startListening starts wakeup at once, or, for
 * one foreground package on other boxes, after a 600 ms delay guarded by pendingDisposable, which
 * DeferredActionRunnable clears when the delay ends. The companion's helpers request missing
 * permissions and send JSON broadcasts to other apps.
 */
package app.globalkey

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import app.alarm.CallbackRouter
import app.alert.AlertManager
import app.call.CallService
import app.call2.NuguCallSession
import app.clientmanager.NuguClient
import io.reactivex.rxjava3.disposables.Disposable
import app.list.WhiteListAppManager
import app.logging.Logger
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.remote.keys.StbKeyCodeProvider
import app.speech2.SpeechDetector
import app.util.MainThreadExecutor
import app.util.PermissionUtils
import com.skt.aidev.nugu.connect.HandlerConsumer
import com.skt.aidev.nugustb.MainActivity
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.device.model.DeviceType
import device.connect.DeviceController
import app.events2.SpeechRecogStateSubject
import external.broadcast.ExternalBroadcaster
import com.google.gson.Gson
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.alert2.takeUntil2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import android.view.KeyEvent
import app.alert.payload.Optional

class GlobalKeyEventHandler(
    val context: Context,
    val keyEventObservable: Observable<Intent>,
    val clearSignal: Completable,
    val clientManager: NuguClient,
    val stbKeyCodeProvider: StbKeyCodeProvider,
    val preferenceManager: PreferenceManager,
    val deviceType: DeviceType,
    val deviceController: DeviceController,
    val whiteListAppManager: WhiteListAppManager,
    val nuguCallManagerInterface: NuguCallSession,
    val speechRecognizerStateSubject: SpeechRecogStateSubject,
    val callDelegate: Lazy<CallService>,
    val alertDelegate: AlertManager,
    val mainHandlerExecutor: MainThreadExecutor,
    val externalBroadcastSender: ExternalBroadcaster,
    val gson: Gson,
) {
    /**
     * Elapsed-realtime milliseconds of the last wakeup start, written both on the immediate path
     * and by the delayed runnable.
     */
    var lastActionTime = 0L

    /**
     * Non-null while a delayed start is pending. It is read and written under this object's lock,
     * and is volatile so the reset made by the runnable is visible on other threads.
     */
    @Volatile
    var pendingDisposable: Disposable? = null

    /** Elapsed-realtime milliseconds of the last mic key press that woke up. */
    var micKeyDownTime = 0L

    /** The application context, for broadcasts, activities and toasts. */
    val appContext: Context get() = context.applicationContext

    /** The foreground app's tracker that the white list reads. */
    val foregroundTracker: ForegroundPackageTracker get() = whiteListAppManager.foregroundPackageChecker

    /** The key codes of this box. */
    val device: StbKeyCodeProvider get() = stbKeyCodeProvider

    /** Ends the handler's waits and delays when the service's scope is cleared. */
    val clearSignalV3: Completable get() = clearSignal

    companion object {
        /** Returns true when permissions are missing and have been requested. */
        @JvmStatic
        fun requestPermissionsIfNeeded(handler: GlobalKeyEventHandler): Boolean {
            val deniedPermissions = PermissionUtils.getDeniedPermissions(handler.context)
            // Both checks must pass; a missing overlay permission alone is enough to launch
            // MainActivity and return true.
            return if (deniedPermissions.isEmpty() && PermissionUtils.canDrawOverlays(handler.context)) {
                false
            } else {
                Logger.i("Not granted Permissions. Request permissions to continue.")
                MainActivity.launch(handler.context)
                true
            }
        }

        /** The mic key is blocked while permissions are missing; they are asked for then. */
        @JvmStatic
        fun isMicKeyBlocked(handler: GlobalKeyEventHandler): Boolean = requestPermissionsIfNeeded(handler)

        /** A key's deep-link broadcast to other apps, sent as [sendExternalBroadcast] sends it. */
        @JvmStatic
        fun sendDeepLinkBroadcast(handler: GlobalKeyEventHandler, action: String, appId: String, extras: Map<String, String>?) =
            sendExternalBroadcast(handler, action, appId, extras)

        @JvmStatic
        fun sendExternalBroadcast(
            handler: GlobalKeyEventHandler,
            action: String,
            appId: String,
            extras: Map<String, String>?
        ) {
            // The extras are sent as one JSON string under ExtraKey.PARAM, wrapped with the fixed
            // package name and the given appId.
            handler.externalBroadcastSender.sendBroadcast(
                action,
                ExtraKey.PARAM,
                handler.gson.toJson(
                    ExternalBroadcastInfo(packageName = "com.skt.aidev.nugustb", appId = appId, extra = extras)
                )
            )
        }
    }

    fun startListeningFromRcuKey(keyCode: Int) {
        if (DebugFlags.DEBUG) {
            Log.d("GlobalKeyEventHandler", "startListeningFromRcuKey, keyCode = $keyCode")
        }
        // Only AI STB2 boxes can wait for a running speech session; every other device type starts
        // at once.
        if (DeviceType.isAiStb2(deviceType)) {
            if (!clientManager.isWakeupActive()) {
                startListening()
                return
            }
            // When wakeup is active but the recognizer is not WAITING, the key press is dropped
            // with no start.
            if (speechRecognizerStateSubject.state != SpeechDetector.DetectorState.WAITING) {
                return
            }
            // Subscribing stops the trigger through ActionConsumer kind 0; the chain then looks
            // for a STOP state.
            val speechStates = clientManager.observeSpeechState()
                .doOnSubscribe(ActionConsumer(this, 0))
            val stopped = speechStates.untilCompleted(clearSignal)
                .filter(AlertFilterPredicate.STOP_STATE)
                .flatMap(CallbackRouter(this, 4), false, Int.MAX_VALUE)
                .take(1L)
            // Elements are discarded because only completion matters. It is delivered on the main
            // thread, where onComplete calls startListening; errors are only logged.
            val completable = stopped.ignoreElements().observeOn(AndroidSchedulers.mainThread())
            completable.subscribeBy(onError = { Logger.e(it) }, onComplete = { startListening() })
        } else {
            startListening()
        }
    }

    /** A remote mic key press wakes up: its time is kept and listening starts as the box requires. */
    fun wakeUp(keyCode: Int) {
        // Recorded before listening, so the time reflects the press even when the start is delayed
        // or dropped.
        micKeyDownTime = SystemClock.elapsedRealtime()
        startListeningFromRcuKey(keyCode)
    }

    /** The box's own mic key starts listening. */
    fun startDeviceMicWakeUp() {
        startListening()
    }

    fun startListening() {
        // On AI STB2 the start is immediate even with this package in the foreground.
        if (whiteListAppManager.getForegroundPackageName() == "com.google.android.youtube.tv" &&
            !DeviceType.isAiStb2(deviceType)
        ) {
            // With YouTube in the foreground, recognition starts after a short delay; only one pending start at a time.
            synchronized(this) {
                // A second press during the delay returns here, so several presses yield a single
                // delayed start.
                if (pendingDisposable != null) {
                    return
                }
                // HandlerConsumer kind 1 runs on subscribe, before the 600 ms delay. doFinally
                // runs DeferredActionRunnable kind 0 after completion, error or disposal, which
                // starts wakeup and clears pendingDisposable.
                val delayedStart = Completable.complete()
                    .doOnSubscribe(HandlerConsumer(this, 1))
                    .delay(600L, TimeUnit.MILLISECONDS)
                    .doFinally(DeferredActionRunnable(this, 0))
                // Assigned while the lock is still held, so the null check and the set act as one
                // step against other callers.
                pendingDisposable = delayedStart.subscribeBy(onError = { Logger.e(it) })
            }
        } else {
            lastActionTime = SystemClock.elapsedRealtime()
            // The same call, with the same arguments, that DeferredActionRunnable kind 0 makes
            // after the delay.
            NuguClient.NuguClientDefaults.startWakeup(clientManager, null, null, 3, null)
        }
    }
}
