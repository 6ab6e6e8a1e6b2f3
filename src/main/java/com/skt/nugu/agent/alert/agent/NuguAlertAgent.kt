/*
 * Handles the Alerts directives (SetAlert, DeleteAlerts, DeliveryAlertAsset, SetSnooze,
 * SkipNextAlert) by parsing each payload and handing the work to Rx chains built on the injected
 * alert manager, and acts as the context provider that reports the alerts state as JSON. SetAlert
 * and DeleteAlerts first take a one-permit semaphore through lockDirectiveHandle and give it back
 * in doFinally, so only one of them runs at a time. The constructor wires every long-lived
 * pipeline in observeStreams and then tells the delegate it is ready. Outgoing events are not sent
 * directly: sendEvent queues a SendEventRequest that one filtered, retried pipeline sends on the
 * worker scheduler. Every subscription ends when the delegate's clearSignal fires.
 */
package com.skt.nugu.agent.alert.agent

import android.annotation.SuppressLint
import android.os.Looper
import androidx.annotation.Keep
import app.attachment.AttachmentManager
import binding.AgentBoundFunction
import binding.AgentBoundSingleFunction
import callbacks.Callbacks
import capability.Agent
import checks.SkipChecks
import cleanup.DeliveryFinallyAction
import com.skt.aidev.nugu.connect.SendEventFilter
import com.skt.nugu.agent.alert.agent.payload.AlertDeletePayload
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.SkipNextAlertPayload
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import app.util4.LoggerProxy
import app.logging.Logger
import common.toAlertJsonArray
import common.toJsonArray
import common.toJsonString
import conditions.Conditions
import transport.TransportError
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import context.ContextValue
import app.state.PlayContextHolder
import app.state.StateHandler
import app.state.StateProvider
import app.state.registerProvider
import app.functional.asSource
import app.alert.AlertManager
import app.alert.PlaybackStatus
import directive.ActionHandler
import directive.ActionHandler.DirectiveInfo
import exception.AlertPermission
import exception.DeliveryAssetNotExistException
import exception.EventConsumedException
import exception.PermissionException
import filtering.Filters
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import functions.AlertFunctions
import functions.IterableFunctions
import functions.ListFunctions
import functions.LockFunctions
import functions.ResultFunctions
import handling.BlockingPolicy
import headers.referrerDialogRequestId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.flatMapIterable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.jvm.internal.Ref
import locking.LockCallable
import namespace.NamespaceAndName
import alert.ontime.OnTimeAlertEvent
import app.alert.payload.Optional
import org.json.JSONArray
import org.json.JSONObject
import predicate.Predicates
import retrying.RetryPredicate
import rules.Rules
import recovery.RecoveryFunction
import selectors.CapturedFunction
import serialization.JsonSerializable
import transform.SetAlertFunction
import transform.Transforms
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.disposables.SerialDisposable

/**
 * This class handles alert(timer, alarm) components
 */
class NuguAlertAgent(
    val alertDelegate: AlertManager,
    val messageSender: MessageSender,
    val contextManager: StateHandler,
    val audioFocusManager: ChannelManager,
    val attachmentManager: AttachmentManager,
    val audioPlayStackManager: PlayContextHolder,
    val messageObserver: MessageObserver,
    val executor: Executor
) : ActionHandler(), Agent, ContextSource,
    ChannelManager.ChannelCallback,
    ChannelObserver,
    PlayContextHolder.Listener {
    /**
     * The five directive keys: handleDirective switches on them and namespacePolicies gives each
     * one a BlockingPolicy.
     */
    companion object {
        val setAlert = NamespaceAndName("Alerts", "SetAlert")
        val deleteAlerts =
            NamespaceAndName("Alerts", "DeleteAlerts")
        val deliveryAlertAsset =
            NamespaceAndName("Alerts", "DeliveryAlertAsset")
        val setSnooze = NamespaceAndName("Alerts", "SetSnooze")
        val skipNextAlert = NamespaceAndName("Alerts", "SkipNextAlert")

        private const val TAG = "NuguAlertAgent"
    }

    /**
     * The full alerts state reported as context; the version default "1.4" matches the one in
     * ContextState.EMPTY_CONTEXT, so compact and full contexts name the same version.
     */
    @Keep
    data class AlarmContext(
        val version: String = "1.4",
        val maxAlertCount: Int,
        val maxAlarmCount: Int,
        val supportedTypes: List<String>,
        val supportedAlarmResourceTypes: List<String>,
        val internalAlarms: List<Map<String, String>>,
        val allAlerts: List<AlertPayload>,
        val activeAlarmToken: String?
    ) : JsonSerializable {
        /**
         * Lists go through the shared toJsonArray helpers; activeAlarmToken is put as is, and
         * org.json drops a key whose value is null, so with no active alarm the key is absent
         * rather than null.
         */
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("version", version)
                put("maxAlertCount", maxAlertCount)
                put("maxAlarmCount", maxAlarmCount)
                put("supportedTypes", supportedTypes.toJsonArray())
                put("supportedAlarmResourceTypes", supportedAlarmResourceTypes.toJsonArray())
                put(
                    "internalAlarms",
                    JSONArray().apply {
                        // Each map becomes its own JSON object, so two one-entry maps k1 to v1 and
                        // k2 to v2 give [{"k1":"v1"},{"k2":"v2"}] rather than one merged object.
                        for (item in internalAlarms.map { alarm -> JSONObject().apply { alarm.forEach { (key, value) -> put(key, value) } } }) {
                            put(item)
                        }
                    }
                )
                put("allAlerts", allAlerts.toAlertJsonArray())
                put("activeAlarmToken", activeAlarmToken)
            }
        }
    }

    /** An event that names its alert by token ([b]), as the token filter reads it; [TokenSendEvent] is one. */
    interface c {
        val b: String
    }

    /**
     * Payload of the token-based events; b returns the same token so the filter can read any such
     * event without knowing this class.
     */
    @Keep
    class TokenSendEvent(val playServiceId: String, val token: String) :
        JsonSerializable, c {
        override val b: String get() = token

        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("playServiceId", playServiceId)
                put("token", token)
            }
        }
    }

    /**
     * One AlertIgnored event covers every token that shared one scheduled time; tokens are written
     * into the array in list order.
     */
    @Keep
    class AlertIgnoredEvent(
        val playServiceId: String,
        val scheduledTime: String,
        val tokens: List<String>
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("playServiceId", playServiceId)
                put("scheduledTime", scheduledTime)
                put(
                    "tokens",
                    JSONArray().apply {
                        for (token in tokens) {
                            put(token)
                        }
                    }
                )
            }
        }
    }

    /**
     * Reports an alert that could not play; deliverAlert sends it with "ASSET_NOT_EXIST" or
     * "UNKNOWN_ERROR".
     */
    @Keep
    class AlertFailedEvent(
        val playServiceId: String,
        val token: String,
        val errorCode: String,
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("playServiceId", playServiceId)
                put("token", token)
                put("errorCode", errorCode)
            }
        }
    }

    /**
     * Sent as DeleteAlertsFailed when the directive payload can't be parsed, then with a fixed
     * playServiceId and an empty token list.
     */
    @Keep
    class DeleteAlarmEvent(
        val playServiceId: String,
        val tokens: List<String>
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("playServiceId", playServiceId)
                put("tokens", tokens.toJsonArray())
            }
        }
    }

    /**
     * Playback position is a Long count of milliseconds.
     */
    @Keep
    class AudioPlaybackEvent(
        val token: String,
        val offsetInMilliseconds: Long,
        val playServiceId: String
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("token", token)
                put("offsetInMilliseconds", offsetInMilliseconds)
                put("playServiceId", playServiceId)
            }
        }
    }

    /**
     * Same fields as AlertFailedEvent but sent as SetAlertFailed; handleDirective uses it with
     * "ALERTS_SETALERT_PERMISSION_DENIED" when the delegate is not ready.
     */
    @Keep
    class SetAlertFailedEvent(
        val playServiceId: String,
        val token: String,
        val errorCode: String,
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("playServiceId", playServiceId)
                put("token", token)
                put("errorCode", errorCode)
            }
        }
    }

    /**
     * Counts open connection holds; every change is pushed to countPublisher, which observeStreams
     * routes to ConnectionCountHandler on the worker scheduler. Being a PublishSubject, it gives a
     * late subscriber no earlier count.
     */
    class ConnectionCounter {
        val acquire = AtomicInteger(0)
        val countPublisher = PublishSubject.create<Int>()

        // The names the session dispatcher and the send-failure filter use.
        val count get() = acquire
        val countSubject get() = countPublisher

        /**
         * Same as acquire, under a second name.
         */
        fun increment() = acquire()

        /** [release] under the name the send-event step (TaskRunnable kind 6) calls. */
        fun countDown() = release()

        /**
         * updateAndGet is atomic, so two callers racing each get a distinct count and each value
         * is published.
         */
        fun acquire() {
            val count = acquire.updateAndGet { n -> n + 1 }
            Logger.d("ConnectionCounter", "[acquire] $count")
            countPublisher.onNext(count)
        }

        /**
         * The count is floored at zero: 2 goes to 1, 1 to 0, and a release at 0 stays 0 and still
         * publishes 0.
         */
        fun release() {
            val count = acquire.updateAndGet { n -> maxOf(0, n - 1) }
            Logger.d("ConnectionCounter", "[release] $count")
            countPublisher.onNext(count)
        }
    }

    /** An event the agent is asked to send, as the send step's callback names it. */
    interface Request

    /**
     * One queued outgoing event; payload is already a JSON string, namespace comes from sendEvent
     * (default "Alerts"), and referencePayload is optional.
     */
    data class SendEventRequest(
        val name: String,
        val referrerDialogRequestId: String?,
        val payload: String,
        val namespace: String,
        val referencePayload: AlertPayload? = null
    ) : Request

    /**
     * Wraps an already built JSON string; EMPTY_CONTEXT carries only the version and answers
     * COMPACT requests without reading alerts.
     */
    class ContextState(val context: String) : ContextValue {
        companion object {
            val EMPTY_CONTEXT = object : ContextValue {
                override fun value(): String = "{\"version\":\"1.4\"}"
            }
        }

        override fun value(): String = context
    }

    /**
     * Every pipeline here ends with takeUntil on this signal, so once it fires the agent stops
     * reacting to the delegate.
     */
    val clearSignal = alertDelegate.clearSignal

    /** [alertDelegate] under the name the on-time look-up step reads. */
    val alertManager: AlertManager get() = alertDelegate

    /** The delegate in its part of connection manager: it tells whether an event may be sent. */
    val connectionManager: AlertManager get() = alertDelegate

    /**
     * Each DeliveryAlertAsset directive is pushed here; being a PublishSubject, a subscriber only
     * sees directives that arrive after it subscribes.
     */
    val alertDeliveryPublisher = PublishSubject.create<DirectiveMessage>()

    /** The asset deliveries as they end, by their directive's key (DispatchConsumer kind 2 ends them). */
    val assetDeliveries = AssetDeliveries()

    /** The DeliveryAlertAsset directives as they arrive, which an asset request waits on. */
    val receivedAssets: Observable<DirectiveMessage> get() = alertDeliveryPublisher

    val stringPublisher = PublishSubject.create<String>()

    /**
     * Carries the token of each SkipNextAlert directive into the skip pipeline in observeStreams.
     */
    val alertSkipPublisher = PublishSubject.create<String>()

    /**
     * Starts as an empty Optional, so combineLatest with the alert payloads emits as soon as the
     * payloads emit once; applyState reads its inner value as the active alarm token.
     */
    val currentAlarmBehavior = BehaviorSubject.createDefault(Optional.ofNullable<String>(null))

    val lock = SerialDisposable()

    /**
     * Shared counter whose changes drive ConnectionCountHandler.
     */
    val connectionCounter = ConnectionCounter()

    /**
     * The only path for outgoing events: sendEvent pushes here and the send pipeline in
     * observeStreams consumes it.
     */
    val sendEventRequestPublisher = PublishSubject.create<SendEventRequest>()

    /**
     * Starts DISCONNECTED; as a BehaviorSubject it hands a new subscriber the current status at
     * once, which waitForConnection depends on.
     */
    val connectionStatusPublisher =
        BehaviorSubject.createDefault(TransportError.ConnectionStatus.DISCONNECTED)

    /**
     * One thread, so lock requests from lockDirectiveHandle run one after another and off the
     * caller's thread.
     */
    val singleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    // use for banning receiving a duplicate request
    val directiveHandleLock = Semaphore(1)

    /**
     * Wraps the injected executor; most pipelines subscribe or observe on it, and applyState moves
     * context building onto it when called on the main thread.
     */
    val workerScheduler = Schedulers.from(executor)

    // current active channel
    var currentFocusChannel: String = ""

    // latest context
    var cachedContext: String? = null
    /**
     * Starts true so the first full context request builds the context instead of reading an empty
     * cache.
     */
    var cacheStale = true

    /** The name clearContextCache (AlertCallable) sets: marks the cached context stale. */
    var isContextCacheDirty: Boolean
        get() = cacheStale
        set(value) {
            cacheStale = value
        }

    var currentAlert: OnTimeAlertEvent? = null

    var pendingAlerts: MutableMap<String, AlertPayload> =
        mutableMapOf()

    /**
     * Counts events in flight through the two methods that change it; in this class it is only
     * read for logging.
     */
    val sendEventCount = AtomicInteger(0)

    /**
     * JvmName renames the property getter so it does not clash on the JVM with the
     * getAudioPlayStackContext override below, which has the same signature.
     */
    @get:JvmName("audioPlayStackContextValue")
    var audioPlayStackContext: PlayContextHolder.PlayContext? = null

    val scratchBuffer = lazy { ByteArray(8400) }

    /**
     * The key this agent registers under as a context provider and returns from getContext.
     */
    val supportedInterface: NamespaceAndName = NamespaceAndName("supportedInterfaces", "Alerts")

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every field
     * observeStreams reads must stay declared above this block. Listeners and the provider are
     * registered before the pipelines are wired, and observeStreams ends by telling the delegate
     * the agent is ready.
     */
    init {
        audioFocusManager.addListener(this)
        contextManager.registerProvider(supportedInterface, this)
        audioPlayStackManager.registerListener(this)

        observeStreams()
    }

    /**
     * The default BlockingPolicy for each of the five directives; getConfiguration returns this
     * map unchanged.
     */
    val namespacePolicies: Map<NamespaceAndName, BlockingPolicy> = hashMapOf(
        setAlert to BlockingPolicy(),
        deleteAlerts to BlockingPolicy(),
        deliveryAlertAsset to BlockingPolicy(),
        setSnooze to BlockingPolicy(),
        skipNextAlert to BlockingPolicy()
    )

    /**
     * Nothing is prepared ahead; all work happens in handleDirective.
     */
    override fun preHandleDirective(info: DirectiveInfo) {
    }

    /**
     * Dispatches on namespace and name. A directive outside the five keys matches no branch and
     * its result is left untouched.
     */
    override fun handleDirective(info: DirectiveInfo) {
        Logger.i(TAG, "[handleDirective] ${info.directive}")
        when (info.directive.getNamespaceAndName()) {
            setAlert -> {
                Logger.i(TAG, "[handleSetAlert] $info")
                try {
                    val payload =
                        AlertPayload.fromJsonObject(JSONObject(info.directive.payload))
                    Logger.i(TAG, "[handleSetAlert] payload is $payload")
                    val dialogRequestId = info.directive.header.referrerDialogRequestId()
                    // The readiness check comes before the lock, so a denied request never takes
                    // the semaphore; it both sends SetAlertFailed and fails the directive result.
                    if (!alertDelegate.isReady()) {
                        Logger.i(TAG, "[handleSetAlert] fail. because has not permission")
                        sendEvent(
                            "SetAlertFailed",
                            dialogRequestId,
                            SetAlertFailedEvent(
                                playServiceId = payload.playServiceId,
                                token = payload.token,
                                errorCode = "ALERTS_SETALERT_PERMISSION_DENIED"
                            ).toJsonObject().toString()
                        )

                        // The failure text falls back to the exception's simple class name when it
                        // has no message.
                        info.result.setFailed(
                            PermissionException(AlertPermission.SCHEDULE_EXACT_ALARM).message
                                ?: PermissionException::class.java.simpleName
                        )
                        return
                    }

                    // The lock is taken first, then SetAlertFunction runs. doFinally sits after
                    // takeUntil, so the permit is returned on success, on error, and when
                    // clearSignal cancels the chain. From here on, the two handlers settle
                    // info.result.
                    lockDirectiveHandle()
                        .flatMap(SetAlertFunction(this, payload, dialogRequestId, 3))
                        .takeUntil(clearSignal)
                        .subscribeOn(workerScheduler)
                        .flatMap(AlertFlowMapper(this, 2))
                        .doFinally {
                            unlockDirectiveHandle()
                        }
                        .subscribeBy(
                            onError = SetAlertFailedHandler(
                                this,
                                dialogRequestId,
                                payload,
                                info
                            ),
                            onSuccess = TokenSendResultHandler(
                                this,
                                dialogRequestId,
                                payload,
                                info
                            )
                        )
                } catch (e: Exception) {
                    // Catches what fails before subscribing, such as a malformed payload; errors
                    // inside the Rx chain go to SetAlertFailedHandler instead.
                    Logger.e(TAG, "", e)
                    info.result.setFailed(e.message ?: "")
                }
            }
            // Same locking pattern as SetAlert but without the readiness check.
            deleteAlerts -> {
                Logger.i(TAG, "[handleDeleteAlarm] $info")
                val dialogRequestId = info.directive.header.referrerDialogRequestId()
                // The let block returns the subscription's Disposable, which is never null, so the
                // run branch is reached only when parsing fails.
                runCatching { AlertDeletePayload.fromJsonObject(JSONObject(info.directive.payload)) }
                    .getOrNull()?.let { payload ->
                        lockDirectiveHandle()
                            .flatMap(AgentBoundFunction(this, payload, 3))
                            .takeUntil(clearSignal)
                            .subscribeOn(workerScheduler)
                            .flatMap(AlertTaskMapper(this, 0))
                            .doFinally {
                                unlockDirectiveHandle()
                            }
                            .subscribeBy(
                                onError = DeleteAlertsErrorHandler(
                                    this,
                                    dialogRequestId,
                                    payload,
                                    info
                                ),
                                onSuccess = DeleteAlertsSuccessHandler(
                                    this,
                                    dialogRequestId,
                                    payload,
                                    info
                                )
                            )
                    } ?: run {
                    info.result.setFailed("Failed to parse json")
                    sendEvent(
                        "DeleteAlertsFailed",
                        dialogRequestId,
                        DeleteAlarmEvent(
                            playServiceId = "nugu.builtin.alarm",
                            tokens = emptyList()
                        ).toJsonObject().toString()
                    )
                    Logger.e(
                        TAG,
                        "[handleDeleteAlarm] failed to parse json (${info.directive.payload})", null
                    )
                }
            }
            // Completes the directive as soon as the message is forwarded; the asset itself is
            // consumed by the AlertSourceMapper pipeline and by any request waiting on
            // receivedAssets.
            deliveryAlertAsset -> {
                try {
                    Logger.i(TAG, "[handleDeliverAlarm] ${info.directive}")
                    alertDeliveryPublisher.onNext(
                        DirectiveMessage(
                            info.directive.header,
                            info.directive.payload
                        )
                    )
                    info.result.setCompleted()
                } catch (e: Exception) {
                    Logger.e(TAG, "", e)
                    info.result.setFailed(e.message ?: "")
                }
            }
            // The directive is completed before snooze runs and without the directive lock, so a
            // snooze failure reaches only SnoozeFailedHandler, never the directive result.
            setSnooze -> {
                try {
                    val payload =
                        SnoozePayload.fromJsonObject(JSONObject(info.directive.payload))
                    val dialogRequestId = info.directive.header.referrerDialogRequestId()
                    info.result.setCompleted()

                    alertDelegate.snooze(payload).takeUntil(clearSignal).subscribeBy(
                        onError = SnoozeFailedHandler(this, dialogRequestId, payload),
                        onSuccess = SnoozeResultHandler(this, dialogRequestId, payload, info)
                    )
                } catch (e: Exception) {
                    Logger.e(TAG, "", e)
                    info.result.setFailed(e.message ?: "")
                }
            }
            // getString throws when either key is missing, which runCatching turns into a failed
            // result; on success the token is published before the result is completed.
            skipNextAlert -> runCatching {
                JSONObject(info.directive.payload).let {
                    SkipNextAlertPayload(
                        it.getString("playServiceId"),
                        it.getString("token")
                    )
                }.also {
                    alertSkipPublisher.onNext(it.token)
                }
            }.onFailure {
                Logger.e(TAG, "", it)
                info.result.setFailed(it.message ?: "")
            }.onSuccess {
                info.result.setCompleted()
            }
        }
    }

    /**
     * Only logs; a running pipeline for the cancelled directive keeps going.
     */
    override fun cancelDirective(info: DirectiveInfo) {
        Logger.d(TAG, "[cancelDirective]")
    }

    override fun getConfiguration(): Map<NamespaceAndName, BlockingPolicy> {
        return namespacePolicies
    }

    /**
     * FOREGROUND makes that channel current. BACKGROUND or NONE clears it only if it is the
     * current channel; otherwise the method returns and nothing changes. For example, "TTS"
     * gaining foreground stops the alert, while "Media" going to background while "TTS" is current
     * does nothing.
     */
    override fun onEvent(
        channelConfiguration: ChannelManager.ChannelConfiguration,
        newFocus: ChannelMessage,
        interfaceName: String
    ) {
        Logger.d(
            TAG,
            "[onFocusChanged] (${channelConfiguration.name}) $newFocus", null
        )
        currentFocusChannel = when (newFocus) {
            ChannelMessage.FOREGROUND -> channelConfiguration.name
            ChannelMessage.BACKGROUND, ChannelMessage.NONE -> {
                if (currentFocusChannel == channelConfiguration.name) {
                    Logger.d(
                        TAG,
                        "[onFocusChanged] ($currentFocusChannel) $newFocus", null
                    )
                    ""
                } else {
                    return
                }
            }
        }

        // After clearing, the channel is "", which matches none of these, so losing focus never
        // stops playback; only these four channels gaining foreground do.
        when (currentFocusChannel) {
            "TTS", "Call", "Media", "UserASR" -> {
                Logger.i(TAG, "[onFocusChanged] stop alarm by $currentFocusChannel")
                alertDelegate.stop()
            }
        }
    }

    /**
     * Only logs; focus handling is done in onEvent.
     */
    override fun onFocusChanged(newFocus: ChannelMessage) {
        Logger.d(TAG, "[onFocusChanged] $newFocus")
    }

    /**
     * provide JSON String representing whole alarm(timer) states
     */
    override fun applyState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        stateRequestToken: Int
    ) {
        // Three outcomes: COMPACT requests get EMPTY_CONTEXT, a fresh non-empty cache is reused,
        // and otherwise the context is rebuilt. A synchronous failure anywhere falls through to
        // the outer onFailure, which still answers the request, with an empty alarm context.
        runCatching {
            Logger.d(
                TAG,
                "[provideState] namespaceAndName: $namespaceAndName, contextType: $contextType, stateRequestToken: $stateRequestToken", null
            )

            if (contextType == ContextMode.COMPACT) {
                contextSetter.requestState(
                    namespaceAndName,
                    ContextState.EMPTY_CONTEXT,
                    ContextPolicy.ALWAYS,
                    contextType,
                    stateRequestToken
                )
                // runCatching is inline, so this return leaves applyState itself.
                return
            }

            // Copied into a local so the null check can smart-cast; the property is a var.
            val cachedContext = cachedContext
            // The cache is used only when it is not stale and holds text; a null or empty cache is
            // rebuilt even when not stale.
            if (false == cacheStale && !cachedContext.isNullOrEmpty()) {
                Logger.i(TAG, "[provideState] skip setting")
                contextSetter.requestState(
                    namespaceAndName,
                    ContextState(cachedContext),
                    ContextPolicy.ALWAYS,
                    contextType,
                    stateRequestToken
                )
            } else {
                val job = {
                    kotlin.runCatching {
                        // Cleared before the alerts are read, so a change marked while the
                        // context is being built keeps the cache stale for the next request.
                        cacheStale = false
                        alertDelegate.getAlertPayloads().let {
                            // The Optional from currentAlarmBehavior is unwrapped to its token,
                            // which is null while no alarm is active.
                            val activeAlarmToken = currentAlarmBehavior.value?.value
                            buildAlarmContext(it, activeAlarmToken).also { ctx ->
                                this.cachedContext = ctx
                                Logger.i(TAG, "[provideState] make new cache ${this.cachedContext}")
                                contextSetter.requestState(
                                    namespaceAndName,
                                    ContextState(ctx),
                                    ContextPolicy.ALWAYS,
                                    contextType,
                                    stateRequestToken
                                )
                            }
                        }
                        Logger.i(TAG, "[provideState] ${this.cachedContext}")
                    }.onFailure {
                        // If building throws, the flag is set again, so the next request tries
                        // again.
                        cacheStale = true
                        Logger.e(TAG, "[] Failed to provide state. Fill empty context")
                        Logger.e(TAG, "", it)

                        contextSetter.requestState(
                            namespaceAndName,
                            ContextState(buildAlarmContext(listOf(), null)),
                            ContextPolicy.ALWAYS,
                            contextType,
                            stateRequestToken
                        )
                    }
                }
                // building the context must not run on the main thread
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // On the main thread the build is posted to the worker scheduler, so
                    // applyState returns before requestState is called; on any other thread it
                    // runs inline. Failures inside the posted job are handled by the job's own
                    // onFailure, not the outer one.
                    workerScheduler.scheduleDirect { job.invoke() }
                } else {
                    job.invoke()
                }
            }
        }.onFailure {
            Logger.e(TAG, "[] Failed to provide state. Fill empty context")
            Logger.e(TAG, "", it)

            contextSetter.requestState(
                namespaceAndName,
                ContextState(buildAlarmContext(listOf(), null)),
                ContextPolicy.ALWAYS,
                contextType,
                stateRequestToken
            )
        }
    }

    /**
     * Decides what happens to an alert after it fires. For TIMER and SLEEP the result is whether
     * any id comes back for the token. Other types with a repeat are postponed from the current
     * time, and a failed postpone becomes RESCHEDULE_ERROR_RESULT. Others without a repeat are
     * disabled.
     */
    fun rescheduleOrDisableAlarm(job: OnTimeAlertEvent): Single<Boolean> {
        return when (job.payload.alertType) {
            Type.TIMER, Type.SLEEP -> {
                Logger.d(TAG, "[rescheduleOrDisableAlarm] remove ${job.payload}")
                alertDelegate.fetchAlertIds(listOf(job.payload.token))
                    .map { it.isNotEmpty() }
            }
            else -> {
                job.payload.repeat?.let {
                    Logger.d(TAG, "[rescheduleOrDisableAlarm] reschedule ${job.payload}")
                    alertDelegate.postponeAlert(
                        job.payload,
                        job.dialogId,
                        System.currentTimeMillis()
                    ).onErrorResumeNext(ListFunctions.RESCHEDULE_ERROR_RESULT)
                } ?: run {
                    Logger.d(TAG, "[rescheduleOrDisableAlarm] disable ${job.payload}")
                    alertDelegate.setEnabled(job.payload.token, false)
                }
            }
        }
    }

    /** The recovery of an on-time alert whose delivery failed, as the dispatchers name it. */
    fun handleOnTimeAlert(job: OnTimeAlertEvent): Single<Boolean> = rescheduleOrDisableAlarm(job)

    /**
     * Expands each emitted list through ExecutableAlertFunction kind 1. delayErrors is false and
     * concurrency is unbounded, so all inner sources run at once and the first error ends the
     * stream.
     */
    fun flattenAlerts(source: Observable<List<OnTimeAlertEvent>>): Observable<OnTimeAlertEvent> {
        return source.flatMap(
            ExecutableAlertFunction(this, 1).asSource(),
            false,
            Int.MAX_VALUE
        )
    }

    /**
     * Plays one on-time alert and maps each playback error: EventConsumedException is only logged,
     * a missing asset sends AlertFailed with ASSET_NOT_EXIST, and anything else sends
     * UNKNOWN_ERROR and stops playback. Unless the player is in ERROR, the alert is then fetched
     * by token and passed through RecoveryFunction, and an error there yields false.
     */
    fun deliverAlert(
        onTimeAlert: OnTimeAlertEvent,
        deliveryPayload: Optional<AlertDeliveryPayload>,
        onTimeObservable: Observable<List<OnTimeAlertEvent>>,
        flag: Boolean
    ): Single<Boolean> {
        val delivery = alertDelegate
            .playSource(
                onTimeAlert,
                onTimeAlert.invokedAsset,
                deliveryPayload,
                attachmentManager,
                messageObserver,
                flag
            )
            .onErrorResumeNext(Function<Throwable, SingleSource<Boolean>> { e ->
                when (e) {
                    is EventConsumedException -> {
                        Logger.i(TAG, "[observeStreams] delegate consumed play. EventConsumedException ${e.message}")
                    }
                    is DeliveryAssetNotExistException -> {
                        Logger.i(TAG, "[observeStreams] DeliveryAssetNotExistException ${e.message}")
                        sendEvent(
                            "AlertFailed",
                            onTimeAlert.dialogId,
                            AlertFailedEvent(
                                onTimeAlert.payload.playServiceId,
                                onTimeAlert.payload.token,
                                "ASSET_NOT_EXIST"
                            ).toJsonString()
                        )
                    }
                    else -> {
                        Logger.e(TAG, "", e)
                        sendEvent(
                            "AlertFailed",
                            onTimeAlert.dialogId,
                            AlertFailedEvent(
                                onTimeAlert.payload.playServiceId,
                                onTimeAlert.payload.token,
                                "UNKNOWN_ERROR"
                            ).toJsonString()
                        )
                        alertDelegate.stop()
                    }
                }
                // When playback status is ERROR, recovery is skipped and the result is simply
                // false.
                if (alertDelegate.status != PlaybackStatus.ERROR) {
                    alertDelegate.getAlertById(onTimeAlert.payload.token)
                        .flatMap(RecoveryFunction(this, onTimeAlert, 3))
                        .flatMap(Transforms.DELIVERY_RESULT)
                        .onErrorReturnItem(false)
                } else {
                    Single.just(false)
                }
            })
        // When a later on-time alert passes AlertPayloadExtractor, the play Single ends with a
        // CancellationException instead of its own result.
        val nextOnTimeAlert = flattenAlerts(onTimeObservable)
            .observeOn(workerScheduler)
            .filter(AlertPayloadExtractor(this, onTimeAlert))
            .take(1)
            .singleOrError()
        return delivery.takeUntil(nextOnTimeAlert)
    }

    /**
     * The Disposables from subscribeBy are dropped; each pipeline's lifetime is bounded by
     * clearSignal instead.
     */
    @SuppressLint("CheckResult")
    private fun observeStreams() {
        Logger.d(TAG, "[observeStreams]")
        // The sources and resources streams are shared because several pipelines below subscribe
        // to them, and share keeps one upstream subscription for all of them.
        val onTimeAlertStream = alertDelegate.observeSources().share().takeUntil(clearSignal.toObservable<Unit>())
        val progressAlertStream = alertDelegate.observeNextSource().takeUntil(clearSignal.toObservable<Unit>())
        val focusAlertStream = alertDelegate.observeCurrentSource().takeUntil(clearSignal.toObservable<Unit>())
        val stopAlertStream = alertDelegate.observeResources().share().takeUntil(clearSignal.toObservable<Unit>())

        // Hands every on-time or stop alert, one at a time, to OnTimeAlertHandler on the worker
        // scheduler.
        flattenAlerts(onTimeAlertStream.mergeWith(stopAlertStream).observeOn(workerScheduler))
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(
                onError = OnTimeErrorHandler,
                onNext = OnTimeAlertHandler(this)
            )

        // Plays each alert through AlertSourceMapper kind 0 and then AgentBoundFunction kind 4.
        // retry resubscribes the whole chain for as long as RETRY_ALERT_PLAY accepts the error.
        flattenAlerts(onTimeAlertStream.mergeWith(stopAlertStream))
            .flatMapSingle(AlertSourceMapper(this, 0))
            .flatMapSingle(AgentBoundFunction(this, onTimeAlertStream, 4))
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeOn(workerScheduler)
            .retry(Long.MAX_VALUE, Predicates.RETRY_ALERT_PLAY)
            .subscribeBy(onError = AlertPlayErrorHandler)

        // Asset requests: progress items that need an asset are mapped through AlertFlowMapper and
        // AlertTaskMapper. Only available assets continue, and retry resubscribes while
        // RETRY_ASSET_REQUIRE accepts the error.
        progressAlertStream
            .filter(Predicates.ASSET_REQUIRED)
            .flatMapSingle(AlertFlowMapper(this, 1))
            .filter(Filters.ASSET_AVAILABLE)
            .map(AlertFunctions.ASSET_MAPPER)
            .flatMapSingle(AlertTaskMapper(this, 3))
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeOn(workerScheduler)
            .retry(Long.MAX_VALUE, Rules.RETRY_ASSET_REQUIRE)
            .subscribeBy(onError = AssetRequireErrorHandler)

        // Each delivered asset directive is processed by AlertSourceMapper kind 3 on the worker
        // scheduler.
        alertDeliveryPublisher
            .flatMapSingle(AlertSourceMapper(this, 3))
            .subscribeOn(workerScheduler)
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(onError = AlertDeliveryErrorHandler)

        // Rescheduling: lists that carry alerts become ignored results, are flattened to single
        // items, and each item goes through AlertTaskMapper kind 1 and then AlertEventMapper kind
        // 0.
        flattenAlerts(onTimeAlertStream.mergeWith(stopAlertStream))
            .takeUntil(clearSignal.toObservable<Unit>())
            .flatMapSingle(ExecutableAlertFunction(this, 0).asSource())
            .filter(Conditions.HAS_ALERTS)
            .map(ResultFunctions.TO_IGNORED)
            .flatMapSingle(AlertFunctions.IGNORED_MAPPER)
            .flatMapIterable()
            .flatMap(AlertTaskMapper(this, 1), false, Int.MAX_VALUE)
            .flatMapSingle(AlertEventMapper(this, 0))
            .subscribeBy(onError = RescheduleErrorHandler)

        // zip pairs each raw list with one flattened alert by position. An error becomes an empty
        // list that the NOT_EMPTY filter drops. switchMapSingle drops unfinished work when a newer
        // ignored list arrives.
        Observables.zip(onTimeAlertStream, flattenAlerts(onTimeAlertStream))
            .map(Transforms.IGNORED_ALERTS)
            .doOnNext(Callbacks.ON_IGNORED_ALERTS)
            .onErrorReturnItem(emptyList())
            .filter(Predicates.NOT_EMPTY)
            .takeUntil(clearSignal.toObservable<Unit>())
            .observeOn(workerScheduler)
            .switchMapSingle(AlertFlowMapper(this, 0))
            .switchMapSingle(AlertStepMapper(this, 0))
            .flatMapIterable(IterableFunctions.FLATTEN)
            .flatMapSingle(AlertEventMapper(this, 1))
            .subscribeBy(onError = AlertIgnoredErrorHandler)

        // switchMap keeps only the latest directive's work, while concatMapSingle runs
        // AgentReadyMapper in arrival order, one at a time.
        alertDelegate.observeDirectives()
            .takeUntil(clearSignal.toObservable<Unit>())
            .observeOn(workerScheduler)
            .switchMap(AgentBoundSingleFunction(this, onTimeAlertStream, 2))
            .concatMapSingle(AgentReadyMapper(this))
            .subscribeBy(onError = AgentReadyErrorHandler)

        // Shared so the audio-player-start filter and the focus pipeline below reuse one
        // subscription to observeProgress, the player's state stream.
        val focusHandleStream = alertDelegate.observeProgress().share()
        val audioPlayerStartStream = focusHandleStream.filter(Conditions.AUDIO_PLAYER_STARTED)

        audioPlayerStartStream
            .observeOn(workerScheduler)
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(
                onError = AudioPlayerStartErrorHandler,
                onNext = AudioPlayerStartHandler(this)
            )

        // For each progress item passing FOCUS_HANDLE, CapturedFunction is applied with the
        // audio-player-start stream; a newer item cancels the wait on the previous one.
        focusHandleStream
            .filter(Filters.FOCUS_HANDLE)
            .switchMapSingle(CapturedFunction(audioPlayerStartStream, 12))
            .observeOn(workerScheduler)
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(
                onError = FocusHandleErrorHandler,
                onNext = FocusHandleHandler(this)
            )

        alertDelegate.observeDirectiveEvents()
            .observeOn(workerScheduler)
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(
                onError = DirectiveEventErrorHandler,
                onNext = DirectiveEventHandler(this)
            )

        alertDelegate.observeAudioEvents()
            .observeOn(workerScheduler)
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeBy(
                onError = AudioEventErrorHandler,
                onNext = AudioEventHandler(this)
            )

        // Re-emits whenever either the alert payloads or the active alarm changes, pairing each
        // with the other's latest value.
        Observables.combineLatest(alertDelegate.observeAlertPayloads(), currentAlarmBehavior)
            .takeUntil(clearSignal.toObservable<Unit>())
            .observeOn(workerScheduler)
            .subscribeBy(
                onError = AlarmBehaviorErrorHandler,
                onNext = AlarmBehaviorHandler(this)
            )

        // Unlike its neighbours this has no observeOn, so ConnectionEventHandler runs on whatever
        // thread the delegate emits on.
        alertDelegate.observeGatewayConnection()
            .takeUntil(clearSignal.toObservable<Any>())
            .subscribeBy(
                onError = ConnectionEventErrorHandler,
                onNext = ConnectionEventHandler(this)
            )

        connectionCounter.countPublisher
            .takeUntil(clearSignal.toObservable<Unit>())
            .observeOn(workerScheduler)
            .subscribeBy(
                onError = ConnectionCountErrorHandler,
                onNext = ConnectionCountHandler(this)
            )

        // Sends queued events: SendEventFilter decides which go out, AlertEventMapper builds them,
        // and AlertSourceMapper kind 1 sends them. retry only resubscribes to the PublishSubject,
        // which does not replay, so a request that failed is not queued again by it.
        sendEventRequestPublisher.observeOn(workerScheduler)
            .filter(SendEventFilter(this, 4))
            .flatMapSingle(AlertEventMapper(this, 2))
            .flatMapCompletable(AlertSourceMapper(this, 1))
            .retry(Long.MAX_VALUE, RetryPredicate(this, 4))
            .takeUntil(clearSignal)
            .subscribeBy()

        // Each skip token is resolved by AlertStepMapper, kept only if VALID_SKIP accepts it, then
        // applied by AlertTaskMapper kind 2.
        alertSkipPublisher
            .flatMapSingle(AlertStepMapper(this, 1))
            .filter(SkipChecks.VALID_SKIP)
            .flatMapSingle(AlertTaskMapper(this, 2))
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeOn(workerScheduler)
            .subscribeBy(onError = AlertSkipErrorHandler)

        // Confirmed items from the current-source stream are handled by AlertSourceMapper kind 2.
        focusAlertStream
            .filter(Rules.CONFIRMED)
            .flatMapSingle(AlertSourceMapper(this, 2))
            .takeUntil(clearSignal.toObservable<Unit>())
            .subscribeOn(workerScheduler)
            .subscribeBy(onError = AlertConfirmedErrorHandler)

        // Called last, after every subscription above exists, so nothing the delegate emits once
        // ready can be missed.
        alertDelegate.notifyAgentReady()
    }

    override fun getAudioPlayStackContext(): PlayContextHolder.PlayContext? {
        return audioPlayStackContext
    }

    override fun getContext(): NamespaceAndName = supportedInterface

    /**
     * fromCallable is lazy, so ChainCallable runs only when the result is subscribed; its result
     * is replaced by chain, but an exception from it still fails the Single.
     */
    fun <T> deferChain(chain: T): Single<T> {
        return Single.fromCallable(ChainCallable(this, 0)).map { chain }
    }

    /**
     * After an alert event is sent or its retry count read: marks the alerts context stale (as
     * [deferChain] does) and reads the stored alerts again, so the next context carries them.
     */
    fun refreshAlerts(): Single<List<AlertPayload>> =
        deferChain(Unit).flatMap { alertDelegate.getAlerts() }

    /**
     * The lock request runs on the single-thread scheduler. An error is logged and mapped to
     * LOCK_ERROR_RESULT, so the directive chain still continues and its doFinally still releases.
     */
    fun lockDirectiveHandle(): Single<Boolean> {
        return Single.fromCallable(LockCallable(this, 1))
            .subscribeOn(singleThreadScheduler)
            .doOnError(Callbacks.ON_LOCK_ERROR)
            .onErrorReturn(LockFunctions.LOCK_ERROR_RESULT)
    }

    /**
     * readSize is shared with the callable, which fills buffer and records how much it read.
     * Reading happens on the io scheduler and results arrive on the worker scheduler, and
     * DeliveryFinallyAction runs whether the read succeeds, fails or is disposed.
     */
    fun prepareAlertDelivery(message: DirectiveMessage, buffer: ByteArray): Single<Int> {
        val readSize = Ref.IntRef()
        return Single.fromCallable(DeliveryCallable(this, message, readSize, buffer, 0))
            .doFinally(DeliveryFinallyAction(this, message, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(workerScheduler)
    }

    /**
     * Gives back the single permit; each directive chain calls it from doFinally.
     */
    fun unlockDirectiveHandle() {
        Logger.i(TAG, "[unlockDirectiveHandle]")
        directiveHandleLock.release()
    }

    /**
     * Returns at once; the event is sent later on the worker scheduler by the send pipeline.
     * AlertIgnored events are dropped while the delegate reports it is not started.
     */
    fun sendEvent(
        name: String,
        referrerDialogRequestId: String?,
        payload: String,
        namespace: String = "Alerts",
        referencePayload: AlertPayload? = null
    ) {
        if (name == "AlertIgnored" && !alertDelegate.isStarted()) {
            Logger.i(
                TAG,
                "[requestSendEvent] skip alert ignored event by app request", null
            )
            return
        }

        sendEventRequestPublisher.onNext(
            SendEventRequest(
                name,
                referrerDialogRequestId,
                payload,
                namespace,
                referencePayload
            )
        )
    }

    fun increaseSendEventCount() {
        Logger.d(TAG, "[increaseSendEventCount] count ${sendEventCount.incrementAndGet()}")
    }

    fun decrementSendEventCount() {
        Logger.d(TAG, "[decrementSendEventCount] count ${sendEventCount.decrementAndGet()}")
    }

    /**
     * The BehaviorSubject hands over the current status first, so an existing connection answers
     * at once. Other statuses are filtered out, so the 10-second timeout runs until the first
     * CONNECTED arrives; when it expires the result comes from CONNECTION_TIMEOUT_RESULT.
     */
    fun waitForConnection(): Single<Boolean> {
        return connectionStatusPublisher.filter(Conditions.CONNECTED)
            .timeout(10, TimeUnit.SECONDS)
            .take(1)
            .map(ResultFunctions.TO_CONNECTED)
            .singleOrError()
            .onErrorReturn(AlertFunctions.CONNECTION_TIMEOUT_RESULT)
    }

    /**
     * Counts and supported types come from the delegate at call time, and types are reduced to
     * their value strings. Each attribute entry becomes its own one-entry map, so attributes k1=v1
     * and k2=v2 give [{"k1":"v1"},{"k2":"v2"}].
     */
    fun buildAlarmContext(
        alertPayloads: List<AlertPayload>,
        activeAlarmToken: String?
    ): String {
        val details = AlarmContext(
            maxAlertCount = alertDelegate.getCount(),
            maxAlarmCount = alertDelegate.getPendingCount(),
            supportedTypes = alertDelegate.getAlertTypes().map { it.value },
            supportedAlarmResourceTypes = alertDelegate.getResourceTypes().map { it.value },
            internalAlarms = alertDelegate.getAttributes().entries.map { mapOf(it.key to it.value) },
            allAlerts = alertPayloads,
            activeAlarmToken = activeAlarmToken
        )

        return details.toJsonObject().toString()
    }
}
