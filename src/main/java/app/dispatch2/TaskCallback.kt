/*
 * Gathers many small callbacks in one class. Each instance captures one target object and a kind
 * number, and implements several callback interfaces at once. apply switches on kind and casts
 * target to what that branch needs, so an instance works only when target and kind match; the
 * other interface methods ignore kind and each expect one target type. Several branches return
 * RxJava chains, and steps inside Completable.fromAction run only once the chain is subscribed.
 * The private helpers at the end give short names to the alert, call, Bluetooth and client calls
 * used by the branches.
 */
package app.dispatch2

import alert.AlertRefresher
import app.alert.NuguAlertDelegate
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import alert.register.AlertRepositoryImpl
import ha.AlertException
import analytics.AnalyticsBridge
import analyticslog.AnalyticsListenerWrapper
import android.database.Cursor
import android.util.Log
import androidx.appcompat.app.EventReceiver
import androidx.arch.core.util.Function
import app.alert.sync3.AuthRepositoryImpl
import app.sound.BeepPlayer
import app.sound.EnableRecognitionTask
import app.bluetooth2.BluetoothAgentListener
import app.bluetooth2.DialogListenerAdapter
import app.lanledex.callbacks.ServiceStateRunnable
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.skt.aidev.habilisclient.common.model.auth.ResponseAnonymousAuth
import com.skt.aidev.nugu.connect.AlertLogConsumer
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import crash.CrashAnalyticsHolder
import crash.CrashListener
import app.logging3.DebugFlags
import deferred.LazyValue
import deferred.ValueProvider
import app.device.session.EventPredicate
import eventlog.TimedEventLogger
import app.util2.CrashlyticsHelper
import flow.DelayStep
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import logging.Logger
import metrics.DroppedEvent
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.Setting
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import app.functional.ThrowingFunction
import app.beep.ServiceEventFilter
import setting.SettingStateRunnable
import signal.Signal
import android.database.sqlite.SQLiteDatabase
import app.dux.StatePredicate
import tasks.ResultContinuation
import tasks.ResultSource
import tasks.TaskResult
import trace.Tracer
import app.alarm.EventStore
import utterance.UtteranceListType
import app.screen.UtterancesManagerImpl

// Shared callback: `kind` selects which behaviour `apply` runs, `target` is the captured value.
class TaskCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function<Any?, Any?>,
    EventStore.EventStoreListener<Any?, Any?>, RequirementsWatcher.Listener, LazyValue.Handler<Any?>,
    ResultContinuation<Any?, Any?>, HttpLoggingInterceptor.Logger, ThrowingFunction<Any?, Any?>, CompletableOnSubscribe {
    /**
     * Kinds 1, 3 to 6, 9 and any value above 18 have no branch of their own and reach the last
     * one, which needs a Boolean target.
     */
    override fun apply(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Kind 0: target is the SQL text, which runs against the database passed in; the
                // branch returns null.
                val sql: String = this.target as String
                (arg as SQLiteDatabase).execute(sql)
                return null
            }
            2 -> {
                val store: EventStore = this.target as EventStore
                val cursor: Cursor = arg as Cursor
                // Walks every remaining row from the cursor's current position. Column 0 supplies
                // the id and column 1 the text recorded with it, and each row is logged as dropped
                // with reason MESSAGE_TOO_OLD.
                while (cursor.moveToNext()) {
                    val id: Int = cursor.getInt(0)
                    val id2: String = cursor.getString(1)
                    store.recordDroppedEvents(id, DroppedEvent.Reason.MESSAGE_TOO_OLD, id2)
                }
                return null
            }
            7 -> {
                val authRepositoryImpl: AuthRepositoryImpl = this.target as AuthRepositoryImpl
                val responseAnonymousAuth: ResponseAnonymousAuth = arg as ResponseAnonymousAuth
                // Copies the anonymous login result into preferences. A null authentication token
                // is stored as an empty string, so this setter always receives a non-null value.
                authRepositoryImpl.preferenceManager.userId = responseAnonymousAuth.userId
                authRepositoryImpl.preferenceManager.deviceId = responseAnonymousAuth.deviceId
                authRepositoryImpl.preferenceManager.authToken = responseAnonymousAuth.aicloudAuthenticationToken ?: ""
                return Unit
            }
            8 -> {
                val utterancesManagerImpl: UtterancesManagerImpl = this.target as UtterancesManagerImpl
                val text: String = arg as String
                // Parses the whole text at once into the type given by UtteranceListType and wraps
                // the result in a one-item Observable.
                return Observable.just(utterancesManagerImpl.parser.parse(text, UtteranceListType().type))
            }
            10 -> {
                val nuguServiceAlertModel: NuguServiceAlertModel = this.target as NuguServiceAlertModel
                // The debug line is written only while DebugFlags.enabled is true, and it shows
                // the current sync-needed preference.
                if (DebugFlags.enabled) {
                    Log.d(
                        "NuguServiceAlertModel",
                        "[observeEvents] start backup (" + nuguServiceAlertModel.preferenceManager.needSyncAlert + ")"
                    )
                }
                // The counts stream is cut off once the needSync preference emits a value that
                // passes StatePredicate.FILTER.
                return nuguServiceAlertModel.alerts().counts().until(
                    nuguServiceAlertModel.preferenceManager.observe(Setting.needSync).filter(
                        StatePredicate.FILTER
                    )
                )
            }
            11 -> {
                val nuguServiceSdkModel: NuguServiceSdkModel = this.target as NuguServiceSdkModel
                // The client is restarted before the state stream is built, so the observed states
                // follow the refresh. The filter is built from this model with the value 3.
                // ERROR_LOGGER logs errors, and doOnError still passes them on downstream.
                nuguServiceSdkModel.sdk().refresh()
                return nuguServiceSdkModel.sdk().events().filter(
                    ServiceEventFilter(
                        nuguServiceSdkModel,
                        3
                    )
                ).doOnError(AlertLogConsumer.ERROR_LOGGER)
            }
            12 -> {
                val nuguAlertDelegate: NuguAlertDelegate = this.target as NuguAlertDelegate
                val alertPayload: AlertPayload = arg as AlertPayload
                // Turns off the alert named by the payload's token by passing false as enabled.
                return nuguAlertDelegate.process(alertPayload.token, false)
            }
            13 -> {
                val alertRefresher: AlertRefresher = this.target as AlertRefresher
                // Reloads the stored alert for the refresher's key; arg is not used.
                return alertRefresher.source.load(alertRefresher.key)
            }
            14 -> {
                val alertWithAssetsAndSnooze: AlertWithAssetsAndSnooze = this.target as AlertWithAssetsAndSnooze
                val flag: Boolean = arg as Boolean
                // Pairs the alert's token with the incoming flag; for example, token t and true
                // give (t, true).
                return Pair(alertWithAssetsAndSnooze.alert().token, flag)
            }
            15 -> {
                val alertRepositoryImpl: AlertRepositoryImpl = this.target as AlertRepositoryImpl
                val list: List<AlertWithAssets> = arg as List<AlertWithAssets>
                Logger.instance.info(
                    "NuguAlertScheduler",
                    "[getAllActiveAlarms] list: $list",
                    null
                )
                // Builds one triple per alert, in input order: the payload, a map from asset key
                // to wake-up time, and the referrer dialog request id. Both lists are sized up
                // front to their input counts.
                val arrayList: ArrayList<Triple<AlertPayload, Map<Any?, Long>, String?>> =
                    ArrayList<Triple<AlertPayload, Map<Any?, Long>, String?>>(list.size)
                for (alertWithAssets in list) {
                    val payload: AlertPayload = alertRepositoryImpl.toPayload(alertWithAssets)
                    val list2: List<AssetEntity> = alertWithAssets.assets()
                    val arrayList2: ArrayList<Pair<Any?, Long>> =
                        ArrayList<Pair<Any?, Long>>(list2.size)
                    for (assetEntity in list2) {
                        arrayList2.add(
                            Pair(
                                alertRepositoryImpl.toAssetKey(assetEntity),
                                assetEntity.wakeupTime
                            )
                        )
                    }
                    // toMap keeps the last wake-up time when two assets give the same key. For
                    // example, assets keyed A at 100 and B at 200 give {A=100, B=200}.
                    val assetMap: Map<Any?, Long> = arrayList2.toMap()
                    arrayList.add(
                        Triple<AlertPayload, Map<Any?, Long>, String?>(
                            payload,
                            assetMap,
                            alertWithAssets.alert().referrerDialogRequestId
                        )
                    )
                }
                // An empty input list gives an empty result list.
                return arrayList
            }
            16 -> {
                val booleanRef: Ref.BooleanRef = this.target as Ref.BooleanRef
                val error: Throwable = arg as Throwable
                // Every error yields true. The captured flag is set, and never cleared here, only
                // when the error is an AlertException.
                if (error is AlertException) {
                    booleanRef.element = true
                    Logger.instance.debug(
                        "NuguAlertSyncManager",
                        "[sync] occur $error. but next alert needed insert db, run next process",
                        null
                    )
                }
                return true
            }
            17 -> {
                val nuguCallAgent: NuguCallAgent = this.target as NuguCallAgent
                // andThen starts the focus release only after endCall completes; if endCall fails,
                // the release step does not run.
                Tracer.tree.log("Context has been released")
                return nuguCallAgent.callService.stop().andThen(
                    Completable.fromAction(
                        ServiceStateRunnable(
                            nuguCallAgent,
                            4
                        )
                    )
                )
            }
            18 -> {
                val beepPlayer: BeepPlayer = this.target as BeepPlayer
                val enable: Boolean = arg as Boolean
                // Waits for the first beep state that passes EventPredicate.FILTER and drops it,
                // then applies the enable flag. If no state ever passes the filter, none of the
                // later steps run. When enable is false, a 300 ms timer passed through DelayStep
                // comes before the setting step; when enable is true, the chain goes straight on.
                return beepPlayer.states.filter(EventPredicate.FILTER).take(1L)
                    .ignoreElements().andThen(Completable.fromAction(EnableRecognitionTask(enable, beepPlayer))).andThen(
                    if (enable == false) Completable.timer(300L, TimeUnit.MILLISECONDS)
                        .compose(DelayStep.INSTANCE) else Completable.complete()
                ).andThen(
                    Completable.fromAction(
                        SettingStateRunnable(
                            beepPlayer,
                            enable,
                            1
                        )
                    )
                )
            }
            else -> {
                // Pairs the signal's value with the captured flag; for example, a signal of 5 with
                // target true gives (5, true).
                val flag: Boolean = this.target as Boolean
                return (arg as Signal).value() to flag
            }
        }
    }

    /**
     * Forwards each HTTP log line to the captured function, which takes one String.
     */
    override fun log(msg: String) {
        (this.target as (String) -> Unit).invoke(msg)
    }

    /**
     * Copies a finished task into the captured result source: its result on success, otherwise its
     * error. A failed task with a null error throws NullPointerException at !!.
     */
    override fun then(task: TaskResult<Any?>): Any? {
        val resultHolder: ResultSource<Any?> = this.target as ResultSource<Any?>
        if (task.succeeded()) {
            resultHolder.setResult(task.result())
        } else {
            resultHolder.setError(task.error()!!)
        }
        return null
    }

    /**
     * Registers a crash-analytics listener with the analytics bridge, trying origin clx first and
     * crash second. The warning is logged only when the second attempt succeeds.
     */
    override fun handle(provider: ValueProvider<Any?>) {
        val crashlyticsNdkHolder: CrashAnalyticsHolder = this.target as CrashAnalyticsHolder
        CrashlyticsHelper.logger.logDebug("AnalyticsConnector now available.")

        val connector: AnalyticsBridge = provider.get() as AnalyticsBridge
        // The wrapper is built from the bridge before either registration, but it is used only if
        // one of them succeeds.
        val logger = AnalyticsListenerWrapper(connector)
        val listener: CrashListener = CrashListener()
        var connect: AnalyticsBridge.Registration? = connector.register("clx", listener)
        // register returns null when it fails, which starts the second attempt; the debug line
        // appears only if the FirebaseCrashlytics tag allows DEBUG.
        if (connect == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.")
            }
            connect = connector.register("crash", listener)
            if (connect != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version."
                )
            }
        }

        // On success, a single synchronized block registers the pending handlers with the new
        // receiver and stores the receiver and event logger. Code that locks the same holder
        // therefore sees the registration and both fields together.
        if (connect != null) {
            CrashlyticsHelper.logger.logDebug("Registered Firebase Analytics listener.")
            val receiver: EventReceiver = EventReceiver(2)
            val eventLogger: TimedEventLogger = TimedEventLogger(logger, 500, TimeUnit.MILLISECONDS)
            synchronized(crashlyticsNdkHolder) {
                for (handler in crashlyticsNdkHolder.pendingHandlers) {
                    receiver.register(handler)
                }
                crashlyticsNdkHolder.receiver = receiver
                crashlyticsNdkHolder.eventLogger = eventLogger
            }
            return
        }
        // Reached only when both registrations returned null; nothing is stored on the holder in
        // that case.
        CrashlyticsHelper.logger.logWarning("Could not register Firebase Analytics listener; a listener is already registered.")
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val bluetoothAgentListener: BluetoothAgentListener = this.target as BluetoothAgentListener
        // When Bluetooth is off, the Completable completes at once. Otherwise the guide text is
        // spoken and the emitter goes only to DialogListenerAdapter, so on this path only that
        // adapter can end the Completable.
        return if (!bluetoothAgentListener.status.active) {
            emitter.onComplete()
        } else {
            bluetoothAgentListener.client.speak(
                bluetoothAgentListener.context.getString(R.string.tts_bt_play),
                playServiceId = "nugu.builtin.bluetooth",
                listener = DialogListenerAdapter(emitter)
            )
        }
    }

    /**
     * Looks up the private method on every call, with the primitive int as its second parameter
     * type; target must be a DownloadManager.
     */
    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i: Int) {
        // DownloadManager handles a requirements change only in a private member.
        DownloadManager::class.java.getDeclaredMethod("onRequirementsStateChanged", RequirementsWatcher::class.java, Int::class.java).apply { isAccessible = true }.invoke(this.target as DownloadManager, requirementsWatcher, i)
    }
}

/**
 * then reads the task only through these three wrappers: succeeded first, then either result or
 * error.
 */
private fun <T> tasks.TaskResult<T>.succeeded(): Boolean = k()

private fun <T> tasks.TaskResult<T>.result(): T? = h()

private fun <T> tasks.TaskResult<T>.error(): Exception? = g()

/**
 * setResult and setError are the only ways then writes into the result source.
 */
private fun <T> tasks.ResultSource<T>.setResult(result: T) = b(result)

private fun <T> tasks.ResultSource<T>.setError(error: Exception) = trySetException(error)

/** Runs one SQL statement that returns nothing. */
private fun SQLiteDatabase.execute(sql: String) = execSQL(sql)

/** The alert model's alarm backup, under the name the backup step reads. */
private fun NuguServiceAlertModel.alerts(): app.alert.sync2.AlertSyncState = parser

/** Backs the alarms up each time they change; emits the result of each backup. */
private fun app.alert.sync2.AlertSyncState.counts(): Observable<Int> = observeBackup()

/** The stream until [other] emits. */
private fun <T : Any> Observable<T>.until(other: io.reactivex.rxjava3.core.ObservableSource<*>): Observable<T> = takeUntil(other)

/** The service's client, which the keyword step drives. */
private fun NuguServiceSdkModel.sdk(): app.clientmanager.NuguClient = clientManager

/**
 * After the keyword resource changed: stops the running trigger and starts the recognizer again,
 * so that it listens with the new keyword.
 */
private fun app.clientmanager.NuguClient.refresh() {
    // stopTrigger runs before release, and kind 11 calls this refresh before building the state
    // stream.
    stopTrigger()
    release()
}

/** The speech detector's states. */
private fun app.clientmanager.NuguClient.events(): Observable<app.speech2.SpeechDetector.DetectorState> = observeSpeechState()

/** Turns the alert of [token] on or off ([NuguAlertDelegate.setEnabled]); the priority step turns duplicates off. */
private fun NuguAlertDelegate.process(token: String, enabled: Boolean) = setEnabled(token, enabled)

/** The call agent's call side. */
private val NuguCallAgent.callService: app.call.CallService get() = callDelegate

/** Ends the current call. */
private fun app.call.CallService.stop(): Completable = endCall(null)

/**
 * The call agent's step once its call is stopped (the callback's kind 17, the merged runnable's
 * kind 4): gives the Call channel back.
 */
private fun ServiceStateRunnable(agent: NuguCallAgent, kind: Int): io.reactivex.rxjava3.functions.Action =
    io.reactivex.rxjava3.functions.Action { agent.releaseFocus() }

/** Whether Bluetooth is on, as the play-guide step reads the Bluetooth state. */
private val minevik.MineVikController.active: Boolean get() = isBluetoothOn()

/** The listener's context (its own is private), as the play-guide step reads it. */
private val BluetoothAgentListener.context: android.content.Context get() = guideContext

/**
 * Speaks [text] for [playServiceId] through the client's speech agent; [listener] follows it.
 * Without a speech agent nothing is spoken and [listener] is told of the error at once.
 */
private fun app.clientmanager.NuguClient.speak(
    text: String,
    playServiceId: String,
    listener: dialog.ActiveCall.DialogStateCallback
) {
    // Without a speech agent, the listener gets onError at once and no text is requested.
    val speech = platform.speechAgent()
    if (speech == null) {
        listener.onError("")
        return
    }
    // The text goes out as TEXT input with the given play service id, and the listener receives
    // the dialog's later callbacks.
    speech.requestText(text, dialog.ActiveCall.InputType.TEXT, playServiceId, listener)
}

/** Reads the stored alert of [token] again ([alert.register.AlertRepository.getAlertReference]). */
private fun alert.register.AlertRepository.load(token: String) = getAlertReference(token)
