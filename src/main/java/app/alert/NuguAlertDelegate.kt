/*
 * Adapts an alert repository, an alert player and an attachment directive router to the
 * AlertManager interface, mostly by forwarding each call and normalizing payloads so that a NONE
 * resource type becomes null. Two subscriptions started at construction keep state. One recounts
 * stored alerts per type into typeCountMap each time the repository emits its id-tagged list. The
 * other watches the initialization state and runs initializeInternal whenever it becomes
 * NEED_INITIALIZE; that run waits for notifyAgentReady, starts the repository's scheduler and
 * removes scheduled alerts dated before the current minute. resumeAll and pauseAll drive that
 * state, and completing clearSignal ends both subscriptions.
 */
package app.alert

import android.content.Context
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import com.skt.nugu.agent.alert.agent.payload.DaysOfWeek
import com.skt.nugu.agent.alert.agent.payload.InternalResource
import com.skt.nugu.agent.alert.agent.payload.Repeat
import com.skt.nugu.agent.alert.agent.payload.RepeatType
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import alert.ontime.OnTimeAlertEvent
import alert.ontime.OnTimeSnoozeAlert
import app.alert.OnTimeState
import alert.register.AlertRepository
import app.attachment.AttachmentManager
import app.functional.asSource
import app.util4.LoggerProxy
import app.logging.Logger
import app.alert.payload.Optional
import app.alert.database.AttachmentDirectiveRouter
import transport.TransportError.ConnectionStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONException
import java.net.URISyntaxException
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor defaults accept four alert types and only the BASIC internal resource, so
 * resourceNameMap holds a single entry unless a longer list is passed; maxAlertCount and
 * alertTimeout are only reported back through getters.
 */
class NuguAlertDelegate(
    private val context: Context,
    val alertScheduler: AlertRepository,
    val alertPlayer: AlertPlayer,
    private val directiveRepository: AttachmentDirectiveRouter,
    private val supportAlertType: List<Type> = listOf(Type.ALARM, Type.TIMER, Type.SLEEP, Type.ACTION),
    private val supportInternalTypeList: List<InternalResource> = listOf(InternalResource.BASIC),
    private val maxAlertCount: Int = SUPPORT_MAX_ALERT_COUNT,
    private val alertTimeout: Int = ALERT_TIMEOUT
) : AlertManager {
    companion object {
        private const val TAG = "NuguAlertDelegate"
        /**
         * Default for maxAlertCount; getCount, getPendingCount and the maxAlertCount extension all
         * return that same value.
         */
        private const val SUPPORT_MAX_ALERT_COUNT = 50
        /**
         * Default for alertTimeout, which getAlarmRetrySchedule returns unchanged.
         */
        private const val ALERT_TIMEOUT = 83
    }

    /**
     * Gate for initializeInternal, completed by notifyAgentReady; a CompletableSubject ignores a
     * second onComplete, so repeated ready notifications change nothing.
     */
    private val agentReadyCompletable = CompletableSubject.create()
    /**
     * Completing this ends both init subscriptions through takeUntil; getClearSignal hands it out
     * typed as a plain Completable.
     */
    private val clearSignal = CompletableSubject.create()
    /**
     * Maps each supported internal resource's value to its localized name; toMap keeps the last
     * pair for a key, so a resource listed twice yields one entry.
     */
    private val resourceNameMap: Map<String, String> = supportInternalTypeList
        .map {
            when (it) {
                InternalResource.YOON -> InternalResource.YOON.value to context.getString(R.string.internal_resource_yoon)
                InternalResource.SUNRISE -> InternalResource.SUNRISE.value to context.getString(R.string.internal_resource_sunrise)
                InternalResource.BASIC -> InternalResource.BASIC.value to context.getString(R.string.internal_resource_basic)
            }
        }.toMap()
    val alertPublisher = PublishSubject.create<Pair<AlertPayload, String>>()
    /**
     * A PublishSubject keeps no history, so an observer that subscribes after setDeliveryQueue
     * misses every list published before it.
     */
    private val alertIgnoredPublisher = PublishSubject.create<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>>()

    init {
        AtomicReference<Any>()
    }

    /**
     * Starts at CONNECTED, and a BehaviorSubject replays its latest value, so each subscriber of
     * observeGatewayConnection receives a status at once.
     */
    private val gatewayConnectionBehavior = BehaviorSubject.createDefault<ConnectionStatus>(
        ConnectionStatus.CONNECTED
    )
    /**
     * Rebuilt on every repository emission and holds no zero counts; for example, stored alerts
     * ALARM, ALARM and TIMER give {ALARM=2, TIMER=1}, and INTERNAL alerts are counted as well.
     */
    var typeCountMap: Map<Type, Int> = emptyMap()
    var pendingTokens: Set<String> = emptySet()
    private var available = true
    /**
     * Starts at IDLE, which the state pipeline filters out, so constructing the delegate does not
     * start initialization.
     */
    private val alertInitializedState = BehaviorSubject.createDefault<OnTimeState>(OnTimeState.IDLE)

    /** The initialization state, as the initialize, reschedule and completion steps name it. */
    val alertState: BehaviorSubject<OnTimeState> get() = alertInitializedState

    init {
        // An error is logged and ends this subscription without retry, after which typeCountMap
        // keeps its last value.
        observeAlertPayloads()
            .takeUntil(clearSignal.toObservable<Any>())
            .map { list -> list.map { it.first } }
            .subscribeBy(
                onError = { Logger.i(TAG, "[observeScheduler] error", it) },
                onNext = { alerts ->
                    typeCountMap = alerts.groupingBy { it.alertType }.eachCount()
                }
            )

        // switchMapCompletable disposes a running initialization when a new non-IDLE state
        // arrives; for example, pauseAll's END during initialization cancels it. retry
        // resubscribes after any error, and because the BehaviorSubject replays its latest value,
        // a failed NEED_INITIALIZE run starts again immediately.
        alertInitializedState
            .doOnNext { Logger.d(TAG, "[alertInitializedState] $it", null) }
            .takeUntil(clearSignal.toObservable<Any>())
            .filter { it != OnTimeState.IDLE }
            .switchMapCompletable { state ->
                when (state) {
                    // END, once done, lets the reschedule that asked for it go on (AlertInitSupplier)
                    OnTimeState.NEED_INITIALIZE -> initializeInternal().doOnComplete(app.alert.sync.DispatchRunnable(this, app.alert.sync.DispatchRunnable.KIND_DELEGATE))
                    else -> Completable.complete()
                }
            }
            .retry { _, _ -> true }
            .subscribeBy(
                onError = { Logger.i(TAG, "[init] error", it) },
                onComplete = { }
            )
    }

    /**
     * A synchronous read that drops INTERNAL alerts, whereas getAlerts, getActiveAlerts and
     * observeAlertPayloads keep them.
     */
    override fun getAlertPayloads(): List<AlertPayload> {
        return alertScheduler.getAllAlerts()
            .filter { it.alertType != Type.INTERNAL }
            .map { a -> withResourceType(a) }
    }

    override fun getAlerts(): Single<List<AlertPayload>> {
        return alertScheduler.getAlertStream().map { a -> a.map { b -> withResourceType(b) } }
    }

    override fun isStarted(): Boolean = available

    override fun isActive(): Boolean = alertPlayer.isPlaying()

    override fun getStatus(): PlaybackStatus = alertPlayer.getStatus()

    override fun setPriority(messageId: String, value: Int) {
        directiveRepository.setPriority(messageId, value)
    }

    override fun getRetryCount(alertToken: String): Single<Int> {
        return directiveRepository.getRetryCount(alertToken)
    }

    override fun handleDirective(
        directive: DirectiveMessage,
        alertToken: String
    ): Single<Boolean> {
        return directiveRepository.acceptDirective(directive, alertToken)
    }

    override fun setEnabled(token: String, enabled: Boolean): Single<Boolean> {
        return alertScheduler.setAlertEnabled(token, enabled)
    }

    @Throws(URISyntaxException::class, JSONException::class)
    override fun playSource(
        alarmPayload: OnTimeAlertEvent,
        onTimeAsset: List<Asset>,
        directives: Optional<AlertDeliveryPayload>,
        attachmentManager: AttachmentManager,
        messageObserver: MessageObserver,
        replace: Boolean
    ): Single<Boolean> {
        Logger.i(TAG, "[deliveryAlarm]", null)
        return alertPlayer.playSource(
            alarmPayload,
            onTimeAsset,
            directives,
            attachmentManager,
            messageObserver,
            replace
        )
    }

    /**
     * Pushes the list to current observers of observeDeliveries.
     */
    override fun setDeliveryQueue(ignoredList: List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>) {
        alertIgnoredPublisher.onNext(ignoredList)
    }

    override fun hasState(acquireReason: AlertEvent): Boolean = true

    override fun fetchAlertIds(tokenList: List<String>): Single<List<String>> {
        return alertScheduler.removeAlertsByIds(tokenList)
    }

    override fun setDisplayState(acquireReason: AlertEvent) {}

    /**
     * Nothing runs until subscription. An error from getRemainingTime stops the chain before
     * scheduling, and the computed range is otherwise discarded. The scheduling result then waits
     * for one getAlerts emission, and when it is false the final answer comes from removeAlert
     * with the same payload and dialog id.
     */
    override fun postponeAlert(
        alert: AlertPayload,
        dialogId: String,
        time: Long
    ): Single<Boolean> {
        Logger.i(TAG, "[reschedule] $alert", null)
        return Single.fromCallable { alert }
            .flatMap { origin -> getRemainingTime(origin, time) }
            .flatMap { alertScheduler.schedule(alert, dialogId) }
            .flatMap { scheduled -> getAlerts().map { scheduled } }
            .flatMap { scheduled -> if (scheduled) Single.just(true) else removeAlert(alert, dialogId) }
    }

    override fun findDirective(alertToken: String): DirectiveMessage? {
        return directiveRepository.getDirective(alertToken)
    }

    override fun getAlertTypes(): List<Type> = supportAlertType

    override fun getAlertById(token: String): Single<Optional<AlertPayload>> {
        return alertScheduler.getAlertReference(token)
    }

    /**
     * The player's state is read when the Single is subscribed, then the repository's snooze
     * result is emitted unchanged.
     */
    override fun snooze(snoozePayload: SnoozePayload): Single<Boolean> {
        return Single.fromCallable { alertPlayer.isPlaying() }
            .flatMap { alertScheduler.snooze(snoozePayload) }
            .flatMap { snoozed -> Single.just(snoozed) }
    }

    override fun hasAttachment(attachmentMessage: AttachmentMessage): Boolean {
        return directiveRepository.isAttachmentConsumed(attachmentMessage)
    }

    override fun observeDeliveries(): Observable<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>> {
        return alertIgnoredPublisher.hide()
    }

    override fun observeAttachment(messageId: String): Observable<AttachmentMessage> {
        return directiveRepository.getAttachment(messageId)
    }

    override fun observeAlertEvents(): Observable<Pair<AlertPayload, AlertRecord>> {
        return alertPlayer.getAlertEvents()
    }

    override fun observeStops(): Observable<Pair<AlertPayload, AlertIdentity>> {
        return alertPlayer.getStopEvents()
    }

    override fun observeSourceStates(): Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> {
        return alertPlayer.getSourceChanges()
    }

    override fun observeSources(): Observable<List<OnTimeAlertEvent>> {
        return alertScheduler.getAlertInfoList()
    }

    override fun observeProgress(): Observable<AlertState> {
        return alertPlayer.getProgressEvents()
    }

    override fun getActiveAlerts(): Single<List<AlertPayload>> {
        return alertScheduler.getAlertStream().map { a -> a.map { b -> withResourceType(b) } }
    }

    override fun getRemainingTime(
        alert: AlertPayload,
        time: Long
    ): Single<Pair<Long, Long>> {
        return alertScheduler.getAlertTimeRange(alert, time)
    }

    override fun isReady(): Boolean = alertScheduler.isRunning()

    /**
     * The list must be non-empty, must hold at least one INTERNAL alert and must hold nothing
     * else; the last element is returned. For example, [INTERNAL a, INTERNAL b] gives b, [] throws
     * NoSuchElementException, and [INTERNAL, ALARM] throws InvalidParameterException.
     */
    override fun selectSource(internalTypeAlertList: List<OnTimeAlertEvent>): OnTimeAlertEvent {
        if (internalTypeAlertList.isEmpty() || !internalTypeAlertList.any { it.payload.alertType == Type.INTERNAL }) {
            throw NoSuchElementException("list is empty or cannot find INTERNAL type alert")
        }

        if (internalTypeAlertList.any { it.payload.alertType != Type.INTERNAL }) {
            throw InvalidParameterException("This list is need only contain INTERNAL type alert")
        }

        return internalTypeAlertList.last()
    }

    override fun getClearSignal(): Completable {
        return clearSignal
    }

    override fun getAttributes(): Map<String, String> = resourceNameMap

    override fun getDirectiveResult(alertToken: String): Single<Optional<DirectiveMessage>> {
        return directiveRepository.getDirectiveStream(alertToken)
    }

    override fun setUriProvider(delegate: AlertUriProvider) {
        alertPlayer.setUriProvider(delegate)
    }

    override fun observeResources(): Observable<List<OnTimeSnoozeAlert>> {
        return alertScheduler.getAlertInfoStream()
    }

    override fun observeGatewayConnection(): Observable<ConnectionStatus> {
        return gatewayConnectionBehavior
    }

    /**
     * Unblocks every initializeInternal waiting on the gate, including one already started by the
     * state pipeline.
     */
    override fun notifyAgentReady() {
        Logger.d(TAG, "[notifyAgentReady]", null)
        agentReadyCompletable.onComplete()
    }

    override fun getAlarmRetrySchedule(): Int = alertTimeout

    /**
     * A fixed list that leaves out NONE, the value withResourceType turns into null.
     */
    override fun getResourceTypes(): List<ResourceType> {
        return listOf(ResourceType.INTERNAL, ResourceType.MUSIC, ResourceType.TTS)
    }

    override fun getCount(): Int = maxAlertCount

    /** The alarm limit reported in the context; the count limit holds alarms to the same maximum. */
    override fun getPendingCount(): Int = maxAlertCount

    /** The wake-up time range of [alert] from [time], as the scheduling steps name it. */
    fun calculateNextWakeupTime(alert: AlertPayload, time: Long): Single<Pair<Long, Long>> =
        getRemainingTime(alert, time)

    override fun observeNextSource(): Observable<OnTimeAlertEvent> {
        return alertScheduler.getLatestAlertInfo()
    }

    /**
     * Defers the payload and routes it through the private schedule extension with the dialog id;
     * the Boolean is that chain's result.
     */
    override fun removeAlert(
        alert: AlertPayload,
        dialogId: String
    ): Single<Boolean> {
        Logger.i(TAG, "[schedule] $alert", null)
        return Single.fromCallable { alert }
            .flatMap { origin -> alertScheduler.schedule(origin, dialogId) }
    }

    /**
     * The delegate's scheduling of an alert, under the name its set-alert and reschedule steps call:
     * the payload normalized, its next time checked against the alerts of its type (the count
     * limit), stored with its assets, and its asset and confirmation times registered.
     */
    @Suppress("UNCHECKED_CAST")
    private fun AlertRepository.schedule(alert: AlertPayload, dialogId: String): Single<Boolean> =
        Single.fromCallable(AlertPayloadValidator(alert)).flatMap(AlertFlowFunction(alert, this@NuguAlertDelegate, dialogId, 0).asSource()) as Single<Boolean>

    /**
     * defer builds a fresh initialization per subscription, so its current-minute cutoff is taken
     * at subscribe time rather than when getCompletion is called.
     */
    override fun getCompletion(): Completable {
        return Completable.defer { initializeInternal() }
    }

    /** A reschedule request (boot, time or time zone change): the stored alerts again, one-shot ones already past dropped. */
    override fun reloadAlerts(): Completable = Completable.defer(app.alert.sync.DispatchSupplier(this, app.alert.sync.DispatchSupplier.KIND_DELEGATE_RESCHEDULE))

    override fun observeCurrentSource(): Observable<OnTimeAlertEvent> {
        return alertScheduler.getCurrentAlertInfo()
    }

    /**
     * Keeps INTERNAL alerts and pairs each normalized payload with its id as the repository
     * emitted it.
     */
    override fun observeAlertPayloads(): Observable<List<Pair<AlertPayload, String>>> {
        return alertScheduler.getAlertsWithIds()
            .map { list -> list.map { withResourceType(it.first) to it.second } }
    }

    override fun release() {}

    /** Stops the ringing alert. */
    override fun clearPending() {
        alertPlayer.stopPlayer2()
    }

    /**
     * A BehaviorSubject does not drop repeated values, so resuming while already in
     * NEED_INITIALIZE still reaches switchMapCompletable and restarts initialization; the state
     * changes on subscription, not when this method is called.
     */
    override fun resumeAll(): Completable {
        return Completable.defer {
            // NEED_INITIALIZE starts initialization again through switchMapCompletable.
            alertInitializedState.onNext(OnTimeState.NEED_INITIALIZE)
            Completable.complete()
        }
    }

    /**
     * END reaches switchMapCompletable, which replaces any running initialization with an
     * immediate completion.
     */
    override fun pauseAll(): Completable {
        return Completable.defer {
            alertInitializedState.onNext(OnTimeState.END)
            Completable.complete()
        }
    }

    override fun toAlert(payload: AlertPayload): AlertPayload = withResourceType(payload)

    // Alerts without a resource type lose the resource setting.
    fun withResourceType(alertPayload: AlertPayload): AlertPayload {
        if (alertPayload.alarmResourceType == ResourceType.NONE) {
            return alertPayload.copy(alarmResourceType = null)
        }
        return alertPayload
    }

    /**
     * Calendar.getInstance uses the device's default time zone, so the same millis can fall on
     * different days on devices in different zones.
     */
    fun toDaysOfWeek(timeMillis: Long): DaysOfWeek {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return when (val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> DaysOfWeek.SUN
            Calendar.MONDAY -> DaysOfWeek.MON
            Calendar.TUESDAY -> DaysOfWeek.TUE
            Calendar.WEDNESDAY -> DaysOfWeek.WED
            Calendar.THURSDAY -> DaysOfWeek.THU
            Calendar.FRIDAY -> DaysOfWeek.FRI
            Calendar.SATURDAY -> DaysOfWeek.SAT
            else -> throw InvalidParameterException("Failed to find day from $dayOfWeek")
        }
    }

    /**
     * DAILY returns all seven days even when daysOfWeek is set; otherwise the list is
     * de-duplicated into a set, and a null list gives an empty set.
     */
    fun getRepeatDays(repeat: Repeat): Set<DaysOfWeek> {
        if (repeat.type == RepeatType.DAILY) {
            return setOf(
                DaysOfWeek.SUN,
                DaysOfWeek.MON,
                DaysOfWeek.TUE,
                DaysOfWeek.WED,
                DaysOfWeek.THU,
                DaysOfWeek.FRI,
                DaysOfWeek.SAT
            )
        } else {
            val daysOfWeek = repeat.daysOfWeek
            if (daysOfWeek != null) {
                return daysOfWeek.toSet()
            }

            return emptySet()
        }
    }

    // 0: no repeat, 10: daily, 8: weekend, 9: weekdays, 7: other days
    fun getRepeatCode(alertPayload: AlertPayload): Int {
        val repeat = alertPayload.repeat
        if (repeat == null) {
            return 0
        }

        if (repeat.type == RepeatType.DAILY) {
            return 10
        }

        val repeatDaysOfWeek = repeat.daysOfWeek
        return when {
            repeatDaysOfWeek == null || repeatDaysOfWeek.isEmpty() -> 0
            repeatDaysOfWeek.size == 2 &&
                    repeatDaysOfWeek.contains(DaysOfWeek.SAT) && repeatDaysOfWeek.contains(
                DaysOfWeek.SUN
            ) -> 8

            repeatDaysOfWeek.size == 5 &&
                    !repeatDaysOfWeek.contains(DaysOfWeek.SAT) && !repeatDaysOfWeek.contains(
                DaysOfWeek.SUN
            ) -> 9

            else -> 7
        }
    }

    /**
     * The cutoff is fixed when this method is called, not when the agent becomes ready, so a long
     * wait on the gate still removes only alerts dated before the minute of the call. Removals run
     * concurrently through flatMap, their results are ignored, and one failed removal fails the
     * whole Completable.
     */
    fun initializeInternal(): Completable {
        Logger.d(TAG, "[initializeInternal] ${alertInitializedState.value}", null)

        // current time truncated to the minute
        var now = System.currentTimeMillis()
        // For example, 10:15:42.300 becomes 10:15:00.000, so an alert at exactly 10:15:00.000 is
        // kept because its time is not below now, while one at 10:14:59 is removed.
        now -= now % TimeUnit.MINUTES.toMillis(1L)

        // Nothing runs until notifyAgentReady completes this subject; once it has completed, later
        // calls pass straight through to alertScheduler.getAlertScheduler().
        return agentReadyCompletable
            .doOnComplete { Logger.d(TAG, "[initializeInternal] agent ready", null) }
            .andThen(alertScheduler.getAlertScheduler())
            .andThen(
                alertScheduler.getScheduledAlerts()
                    .flattenAsObservable { it }
                    .filter { it.time < now }
                    .flatMap { event -> alertScheduler.remove(event).toObservable() }
                    .ignoreElements()
            )
            .doOnComplete { Logger.d(TAG, "[initializeInternal] complete", null) }
            .doOnError { Logger.i(TAG, "[initializeInternal] error", it) }
    }
}

/** The configured maximum of alerts, read by the count limit ([AlarmCountLimitFunction]). */
val NuguAlertDelegate.maxAlertCount: Int get() = getCount()
