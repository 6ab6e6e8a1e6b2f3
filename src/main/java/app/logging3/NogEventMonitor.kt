/*
 * Connects client, settings and timer streams to the logging subscribers while started, and
 * reports log-collector failures back into the same log store. start() subscribes each stream with
 * a subscriber instance picked by kind, gathers every subscription in disposables, and finally
 * registers eventListener with nogClient's collector. stop() removes that listener and clears
 * disposables. Each call to start() adds a fresh set of subscriptions, and only stop() disposes
 * them. buildStatusJson turns the current internet availability plus an SDK status into a
 * two-field JSON string.
 */
package app.logging3

import android.content.Context
import android.os.SystemClock
import app.alarm.SwitchMapper
import app.beep.StatusPredicate
import app.device.session.EventPredicate
import app.dispatch2.DispatchFunction
import app.dispatch2.LambdaDispatcher
import app.globalkey.AlertFilterPredicate
import app.logging2.EventLogger
import app.logging2.LogClient
import app.logging4.LogModel
import app.prefs.PreferenceManager
import app.prefs.Setting
import app.audio3.AudioController
import app.common.a_2
import app.clientmanager.NuguClient
import collector.LogEventListener
import com.skt.nugu.noghelper.model.DebugLog
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Directive
import com.skt.nugu.sdk.core.interfaces.message.Status
import app.events2.NetworkStateSubject
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import io.reactivex.rxjava3.kotlin.addTo
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class NogEventMonitor(
    val context: Context,
    val clientManager: NuguClient,
    val nogClient: LogClient,
    val nogHelper: EventLogger,
    val preferenceManager: PreferenceManager,
    val audioManager: AudioController,
    val internetAvailableSubject: NetworkStateSubject,
    val gson: Gson,
) : Lifecycle {
    /**
     * stop() calls clear() rather than dispose(), so this container stays usable and a later
     * start() can add to it again.
     */
    val disposables = CompositeDisposable()
    val eventListener = object : LogEventListener {
        // Starts at 0 while elapsedRealtime counts from boot, so a failure reported before 5
        // minutes of uptime is not logged. For example, with 300000 ms as the interval, a failure
        // at 1000000 is logged, one at 1200000 is skipped, and one at 1300001 is logged.
        private var lastInsertFailureLogTime = 0L
        private val throttleIntervalMillis = TimeUnit.MINUTES.toMillis(5)

        override fun onSendFailed(count: Int, exception: Throwable) {
            with(nogHelper) {
                logDebug("NogLogCollector", "[NogLogCollector::onSendFailed] count: $count, exception: $exception")
            }
        }

        // Insert failures are reported at most once per throttle interval
        override fun onInsertFailed(logs: List<LogModel>?, exception: Throwable?) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastInsertFailureLogTime > throttleIntervalMillis) {
                lastInsertFailureLogTime = now
                // A null log list counts as 0, and a null exception is written as Unknown.
                val count = logs?.size ?: 0
                val exceptionLog = exception?.stackTraceToString()
                val message = "[NogLogCollector::onInsertFailed] log count: $count, exception: ${exceptionLog ?: "Unknown"}"
                val deviceInfo = nogHelper.config
                nogHelper.nog.insert(
                    DebugLog(
                        serialNumber = deviceInfo.a,
                        deviceName = deviceInfo.b,
                        deviceId = deviceInfo.c_3,
                        pocId = deviceInfo.d,
                        os = deviceInfo.e,
                        firmwareVersion = deviceInfo.f,
                        appVersion = deviceInfo.g,
                        serverType = deviceInfo.h,
                        requestId = "",
                        tag = "NogLogCollector",
                        log = message
                    ).toJsonString()
                )
            }
        }
    }

    /**
     * Example: when internet is available and the status has description X and code 3, the result
     * is {"app":"INTERNET_IS_AVAILABLE","sdk":"X(3)"}. Any exception while building the JSON
     * returns an empty string instead of propagating.
     */
    fun buildStatusJson(status: Status): String {
        return try {
            JSONObject()
                .put(
                    "app",
                    if (internetAvailableSubject.isInternetAvailable()) "INTERNET_IS_AVAILABLE" else "INTERNET_IS_UNAVAILABLE"
                )
                .put(
                    "sdk",
                    "${status.description}(${status.code})"
                ).toString()
        } catch (th: Throwable) {
            ""
        }
    }

    override fun start() {
        Timber.d("[start]")
        // Each of these three setting streams delivers every emitted value of its setting to a
        // subscriber chosen by kind.
        preferenceManager
            .observe(Setting.deviceUniqueId)
            .subscribe(DirectiveEventLogger(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        preferenceManager
            .observe(Setting.deviceId)
            .subscribe(EventFailureLogger(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        preferenceManager
            .observe(Setting.firmwareVersion)
            .subscribe(DirectiveReceivedLogger(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        // interval emits its first tick only after 10 minutes, then one every 10 minutes. retry()
        // resubscribes on error, so the timer keeps running.
        Observable
            .interval(10, TimeUnit.MINUTES)
            .retry()
            .subscribe(AsrResultLogger(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        // The message-status stream is subscribed several times. Not-OK and OK statuses go to
        // different EventFailureLogger and SendEventLogger kinds.
        clientManager.observeMessageStatus()
            .filter(StatusPredicate.notOkStatus)
            .subscribe(EventFailureLogger(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeMessageStatus()
            .filter(EventFilter.OK_STATUS)
            .subscribe(SendEventLogger(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        // Each emitted directive list is flattened into single directives, with no limit on
        // concurrent inner sources, before the filter and the logger see them.
        clientManager.observeDirectives()
            .flatMap<Directive>(LambdaDispatcher.handlerTen as io.reactivex.rxjava3.functions.Function<List<Directive>, io.reactivex.rxjava3.core.ObservableSource<Directive>>, false, Int.MAX_VALUE)
            .filter(AlertFilterPredicate.NOT_NOTIFY_RESULT)
            .subscribe(DirectiveReceivedLogger(this, 2), a_2.e, a_2.c)
            .addTo(disposables)
        // distinctUntilChanged uses the key from DispatchFunction.functionSix, so consecutive
        // attachments with the same key are logged only once.
        clientManager.observeAttachments()
            .filter(AlertFilterPredicate.NON_FINAL_ATTACHMENT)
            .map<AttachmentMessage>(SwitchMapper.ATTACHMENT as io.reactivex.rxjava3.functions.Function<Any, AttachmentMessage>)
            .distinctUntilChanged(DispatchFunction.functionSix)
            .subscribe(SendEventLogger(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeDirectiveEvents()
            .filter(EventPredicate.NOT_DISPLAY_NAMESPACE)
            .subscribe(EventLogSubscriber(this, 2), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeDisplayEvents()
            .subscribe(DirectiveEventLogger(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        // Deadline-exceeded statuses feed EventLogSubscriber kind 0, which logs a timeout entry
        // keyed by the request's dialog id.
        clientManager.observeMessageStatus()
            .filter(EventPredicate.DEADLINE_EXCEEDED_PAIR)
            .subscribe(EventLogSubscriber(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        // Disconnection pairs feed EventLogSubscriber kind 1, which logs only the transport error
        // types it can map to a disconnect tag.
        clientManager.observeConnectionStatus()
            .filter(EventPredicate.DISCONNECTED_PAIR)
            .subscribe(EventLogSubscriber(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeAsrState()
            .subscribe(DirectiveReceivedLogger(this, 1), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeAsrResult()
            .subscribe(AsrResultLogger(this, 0), a_2.e, a_2.c)
            .addTo(disposables)
        // Unlike the earlier directives subscription, this one receives the raw, unfiltered
        // directive lists.
        clientManager.observeDirectives()
            .subscribe(SendEventLogger(this, 2), a_2.e, a_2.c)
            .addTo(disposables)
        clientManager.observeMessageStatus()
            .filter(EventPredicate.EVENT_REQUEST)
            .subscribe(EventLogSubscriber(this, 3), a_2.e, a_2.c)
            .addTo(disposables)
        // The collector listener is registered only after every stream subscription has been set
        // up.
        nogClient.collector.listeners.add(eventListener)
    }

    override fun stop() {
        Timber.d("[stop]")
        // The listener is removed before the subscriptions are cleared, so collector failures are
        // no longer reported once stop() begins.
        nogClient.collector.listeners.remove(eventListener)
        disposables.clear()
    }
}
