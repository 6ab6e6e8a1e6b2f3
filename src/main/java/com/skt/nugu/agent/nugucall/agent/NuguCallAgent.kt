package com.skt.nugu.agent.nugucall.agent

import app.call.CallService
import app.call.CallStateInfo
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.Label
import app.state.StateHandler
import app.state.StateListener
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.json.JSONObject
import serialization.JsonSerializable
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Future

/**
 * Handles the NuguCall directives: parses each payload ([NuguCallPayloadTask]), places, answers or
 * ends the call through the call side ([callDelegate]), holds the Call focus channel while a call
 * runs, sends CallArrived when a notified call reaches the device and reports the call state as
 * its context.
 */
class NuguCallAgent(
    private val channelManager: ChannelManager,
    val contextManager: StateHandler,
    val callDelegate: CallService,
    private val messageSender: MessageSender,
) : ActionHandler(), ChannelObserver, nb.CallAgentInterface, app.agent.Agent {

    /** The namespace the client registers this agent under. */
    val namespace: String get() = NAMESPACE

    companion object {
        private const val TAG = "NuguCallAgent"
        const val NAMESPACE = "NuguCall"

        private const val VERSION = "1.0"
        private const val CHANNEL_NAME = "Call"

        private const val NAME_NOTIFY_CALL = "NotifyCall"
        private const val NAME_MAKE_CALL = "MakeCall"
        private const val NAME_ACCEPT_CALL = "AcceptCall"
        private const val NAME_END_CALL = "EndCall"

        /**
         * A MakeCall (or AcceptCall) that failed: the error ends the directive and the call
         * channel is given back.
         */
        @JvmStatic
        fun handleMakeCallError(info: ActionHandler.DirectiveInfo, agent: NuguCallAgent, t: Throwable) {
            Timber.e(t, "[handleMakeCall] failed: ${info.directive.name}")
            agent.releaseFocus()
            agent.handleDirectiveError(t, info)
        }

        /** A new call state from the call side: kept and reported as the agent's context. */
        @JvmStatic
        fun handleStateChanged(agent: NuguCallAgent, state: CallStateInfo) {
            Timber.d("[handleStateChanged] ${agent.callState} -> ${state.state}")
            agent.callState = state.state
            agent.contextManager.requestState(
                agent.label,
                CallStateContext(state.state.name),
                ContextPolicy.NEVER,
                ContextMode.FULL,
                0
            )
        }
    }

    /** The agent's context: the call state in the agent's context JSON. */
    data class CallStateContext(val state: String) : Label {
        override fun value(): String = JSONObject().put("version", VERSION).put("state", state).toString()
    }

    /** Payload of the CallArrived event. */
    data class CallArrivedEvent(
        val playServiceId: String,
        val isLocalAppAvailable: Boolean,
        val fromParty: Contact,
        val canBoostVolume: Boolean
    ) : JsonSerializable {
        override fun toJsonObject(): JSONObject = JSONObject()
            .put("playServiceId", playServiceId)
            .put("isLocalAppAvailable", isLocalAppAvailable)
            .put("fromParty", fromParty.toJsonObject())
            .put("canBoostVolume", canBoostVolume)
    }

    /** Name under which the agent's context is kept. */
    val label = NamespaceAndName("supportedInterfaces", NAMESPACE)

    /** Last call state reported by the call side. */
    @Volatile
    var callState: CallState = CallState.Idle

    /** The directive being handled, cleared once the call is idle again. */
    @Volatile
    var currentDirectiveName: String? = null

    /** The payload of the last parsed directive. */
    @Volatile
    var payload: NuguCallPayload? = null

    /** The dialog request id of the last parsed directive: the transaction the incoming call came with. */
    @Volatile
    var transactionId: String? = null

    /** Events sent for the current call; cleared when the call is released. */
    val syncHandler: MutableSet<Future<Boolean>> = CopyOnWriteArraySet()

    @Volatile
    private var focusState: ChannelMessage = ChannelMessage.NONE

    private val disposables = CompositeDisposable()

    private val policy = ActionResult(
        java.util.EnumSet.of(ActionResult.Target.AUDIO),
        java.util.EnumSet.of(ActionResult.Target.AUDIO)
    )

    init {
        callDelegate.observeCallStatus()
            .subscribe({ handleStateChanged(this, it) }, { Timber.e(it, "[observeCallStatus] error") })
            .addTo(disposables)
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(
        NamespaceAndName(NAMESPACE, NAME_NOTIFY_CALL) to policy,
        NamespaceAndName(NAMESPACE, NAME_MAKE_CALL) to policy,
        NamespaceAndName(NAMESPACE, NAME_ACCEPT_CALL) to policy,
        NamespaceAndName(NAMESPACE, NAME_END_CALL) to policy,
    )

    override fun preHandleDirective(info: ActionHandler.DirectiveInfo) {
        // Payloads are parsed when the directive is handled.
    }

    override fun handleDirective(info: ActionHandler.DirectiveInfo) {
        Timber.d("[handleDirective] ${info.directive.name}")
        currentDirectiveName = info.directive.name
        val parse = Single.fromCallable(NuguCallPayloadTask(info)).doOnSuccess {
            payload = it
            transactionId = info.directive.header.dialogRequestId
        }
        when (info.directive.name) {
            NAME_NOTIFY_CALL -> parse
                .zipWith(callDelegate.observeCallStatus().firstOrError()) { p, s -> Pair(p, s) }
                .subscribe(CallArrivedHandler(this, info), CallErrorHandler(this, info, 0))
                .addTo(disposables)

            NAME_MAKE_CALL, NAME_ACCEPT_CALL -> parse
                .flatMap { p ->
                    @Suppress("UNCHECKED_CAST")
                    CallRequestFunction(this, info, if (info.directive.name == NAME_MAKE_CALL) 1 else 2).apply(p) as Single<NuguCallPayload>
                }
                .flatMap { callDelegate.observeCallStatus().filter { it.state == CallState.Idle }.firstOrError() }
                .subscribe(CallReleaseHandler(this, info)) { handleMakeCallError(info, this, it) }
                .addTo(disposables)

            NAME_END_CALL -> parse
                .flatMapCompletable { p -> CallRequestFunction(this, info, 0).apply(p) as Completable }
                .subscribe({ info.result.setCompleted() }, CallErrorHandler(this, info, 1))
                .addTo(disposables)

            else -> info.result.setFailed("unknown directive: ${info.directive.name}")
        }
    }

    override fun cancelDirective(info: ActionHandler.DirectiveInfo) {
        Timber.d("[cancelDirective] ${info.directive.name}")
        if (currentDirectiveName == info.directive.name) {
            currentDirectiveName = null
        }
    }

    override fun onFocusChanged(newFocus: ChannelMessage) {
        Timber.d("[onFocusChanged] $focusState -> $newFocus")
        focusState = newFocus
        callDelegate.onDialogFocusChanged(newFocus)
    }

    /** Takes the Call channel unless the agent already holds it. */
    fun acquireFocusIfNeeded() {
        if (focusState == ChannelMessage.NONE) {
            channelManager.openChannel(CHANNEL_NAME, this, NAMESPACE, null)
        }
    }

    /** Gives the Call channel back. */
    fun releaseFocus() {
        // acquireAsync gives up the channel held by this observer (see ChannelManager).
        channelManager.acquireAsync(CHANNEL_NAME, this)
    }

    /** A call request failed: handled as a failed MakeCall (channel given back, directive failed). */
    override fun onRequestFailed(error: Throwable, info: nb.CallAgentInterface.CallInfo) {
        handleMakeCallError(info.info, this, error)
    }

    /** Ends the directive as failed with the error's message. */
    fun handleDirectiveError(t: Throwable, info: ActionHandler.DirectiveInfo) {
        Timber.e(t, "[handleDirectiveError] ${info.directive.name}")
        info.result.setFailed(t.message ?: t.toString())
    }

    /**
     * Sends a NuguCall event with the current context; the future tells whether it was delivered.
     */
    fun sendCallEvent(name: String, referrerDialogRequestId: String, payload: String): Future<Boolean> {
        val result = CompletableFuture<Boolean>()
        contextManager.buildContext(object : StateListener {
            override fun setToken(token: String) {
                val request = EventMessageRequest.Builder(token, NAMESPACE, name, VERSION)
                    .referrerDialogRequestId(referrerDialogRequestId)
                    .payload(payload)
                    .build()
                messageSender.newCall(request).enqueue(object : MessageSender.Callback {
                    override fun onFailure(request: MessageRequest, status: Status) {
                        Timber.w("[sendCallEvent] $name failed: $status")
                        result.complete(false)
                    }

                    override fun onSuccess(request: MessageRequest) {
                        result.complete(true)
                    }

                    override fun onResponseStart(request: MessageRequest) {
                    }
                })
            }

            override fun reportError(error: StateListener.StateError, errorDescription: String) {
                Timber.w("[sendCallEvent] $name context error: $error $errorDescription")
                result.complete(false)
            }
        }, label, HashMap(), 0L)
        return result
    }
}
