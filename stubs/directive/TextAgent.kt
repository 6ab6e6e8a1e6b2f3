// Stand-in for the assistant SDK's text agent (directive.TextAgent; the SDK is not served by any
// registry): sends typed or chosen text to the gateway as a Text.TextInput event.
package directive

import app.namespace.NamespaceAndName
import app.state.StateListener
import app.util4.LoggerProxy
import com.skt.nugu.sdk.core.interfaces.message.Directive
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import dialog.DialogAttributeStorage
import org.json.JSONArray
import org.json.JSONObject
import ud.ContextManager
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends each text request as a Text.TextInput event with the current context, and follows it: the
 * request's listener and the dialog listeners hear [bd.m_2.d_2.a] when it goes out,
 * [bd.m_2.e_2.I] when the first directive of its dialog arrives, [bd.m_2.e_2.F] when sending
 * fails and [bd.m_2.e_2.g] when no answer comes within [responseTimeoutMillis].
 */
class TextAgent(
    private val messageSender: MessageSender,
    private val contextManager: ContextManager,
    private val dialogAttributeStorage: DialogAttributeStorage,
    private val responseTimeoutMillis: Long = 10_000L
) : bd.m_2, ie.g_2.a_2 {
    private val dialogListeners = CopyOnWriteArraySet<bd.m_2.d_2>()
    private val requests = ConcurrentHashMap<String, Pair<bd.m_2.e_2?, ScheduledFuture<*>>>()
    private val timer = Executors.newSingleThreadScheduledExecutor()

    /** Checks Text.TextSource directives before their text is sent; none lets every one through. */
    var stateValidator: TextAgentInterface.StateValidator? = null

    /** Checks Text.TextRedirect directives before their text is sent; none lets every one through. */
    var expectingStateValidator: TextAgentInterface.ExpectingStateValidator? = null

    /** Hear the dialog request id of each text sent for a Text.TextSource directive. */
    val sourceListeners = CopyOnWriteArraySet<RequestListener>()

    /** Hear the dialog request id of each text sent for a Text.TextRedirect directive. */
    val redirectListeners = CopyOnWriteArraySet<RequestListener>()

    /** The multi-turn modes that TextRedirect directives start. */
    val conversationModeManager = conversation.ConversationModeManager()

    /** Builds the context for the failure events of deferred text directives. */
    val contextBuilder = ContextRequester()

    /** The context entry that those events report in full. */
    val contextTarget = NamespaceAndName("supportedInterfaces", NAMESPACE)

    /** Follows the text sent for a text directive. */
    interface RequestListener {
        fun onRequested(dialogRequestId: String)

        fun onReceiveResponse(dialogRequestId: String) = Unit

        fun onError(dialogRequestId: String, type: bd.m_2.b_2) = Unit
    }

    /** The payload of Text.TextSource: the text to send as if the user had said it. */
    data class SourcePayload(
        val text: String,
        val token: String?,
        val source: String?,
        val playServiceId: String?
    )

    /** The payload of Text.TextRedirect: text to send on, with the conversation mode it opens. */
    data class RedirectPayload(
        val text: String,
        val token: String?,
        val source: String?,
        val playServiceId: String?,
        val aiType: String?,
        override val interactionControl: interaction.InteractionControl?
    ) : DisconnectReason.Details

    /** Asks the context manager for the context, with [target] in full. */
    inner class ContextRequester {
        fun buildContext(listener: StateListener, target: NamespaceAndName) =
            contextManager.buildContext(listener, target, null, CONTEXT_TIMEOUT_MILLIS)
    }

    fun setHandlingCompleted(info: ActionHandler.DirectiveInfo) = info.result.setCompleted()

    fun setHandlingFailed(info: ActionHandler.DirectiveInfo, description: String) = info.result.setFailed(description)

    /**
     * Sends the event [name] (TextSourceFailed, TextRedirectFailed) for the directive of [info], with
     * [payload] and [context].
     */
    fun sendFailedEvent(name: String, context: String, info: ActionHandler.DirectiveInfo, payload: JSONObject) {
        val request = EventMessageRequest.Builder(context, NAMESPACE, name, VERSION)
            .payload(payload.toString())
            .referrerDialogRequestId(info.directive.dialogRequestId)
            .build()
        LoggerProxy.delegate?.debug(TAG, "[sendFailedEvent] $name", null)
        messageSender.newCall(request).enqueue(null)
    }

    override fun addDeviceGateway(listener: bd.m_2.d_2) {
        dialogListeners.add(listener)
    }

    override fun removeDeviceGateway(listener: bd.m_2.d_2) {
        dialogListeners.remove(listener)
    }

    override fun requestTextInput(
        text: String,
        playServiceId: String?,
        token: String?,
        includeDialogAttribute: Boolean,
        listener: bd.m_2.e_2?
    ): String = requestTextInput(text, includeDialogAttribute, token, null, playServiceId, null, listener)

    /**
     * Sends [text]; with [includeDialogAttribute] the attributes of the dialog in progress (its play
     * service, domain types and ASR context) go with it. Returns the new dialog request id.
     */
    fun requestTextInput(
        text: String,
        includeDialogAttribute: Boolean,
        token: String?,
        source: String?,
        playServiceId: String?,
        referrerDialogRequestId: String?,
        listener: bd.m_2.e_2?
    ): String {
        val dialogRequestId = UUID.randomUUID().toString()
        val payload = JSONObject().put("text", text)
        token?.let { payload.put("token", it) }
        source?.let { payload.put("source", it) }
        val attribute = if (includeDialogAttribute) dialogAttributeStorage.getVersion() else null
        (playServiceId ?: attribute?.playServiceId)?.let { payload.put("playServiceId", it) }
        attribute?.domainTypes?.let { payload.put("domainTypes", JSONArray(it.toList())) }
        attribute?.asrContext?.let { payload.put("asrContext", JSONObject(it)) }

        contextManager.buildContext(object : StateListener {
            override fun setToken(token: String) = send(token)

            override fun reportError(error: StateListener.StateError, errorDescription: String) = send(errorDescription)

            private fun send(context: String) {
                val request = EventMessageRequest.Builder(context, NAMESPACE, NAME_TEXT_INPUT, VERSION)
                    .dialogRequestId(dialogRequestId)
                    .payload(payload.toString())
                    .referrerDialogRequestId(referrerDialogRequestId ?: "")
                    .build()
                val timeout = timer.schedule({ onTimeout(dialogRequestId) }, responseTimeoutMillis, TimeUnit.MILLISECONDS)
                requests[dialogRequestId] = listener to timeout
                dialogListeners.forEach { it.a(dialogRequestId) }
                messageSender.newCall(request).enqueue(object : MessageSender.Callback {
                    override fun onFailure(request: MessageRequest, status: Status) {
                        LoggerProxy.delegate?.warn(TAG, "[requestTextInput] failed: $status", null)
                        val pending = requests.remove(dialogRequestId) ?: return
                        pending.second.cancel(false)
                        pending.first?.F(dialogRequestId, bd.m_2.b_2.NETWORK)
                        dialogListeners.forEach { it.F(dialogRequestId, bd.m_2.b_2.NETWORK) }
                    }

                    override fun onSuccess(request: MessageRequest) = Unit

                    override fun onResponseStart(request: MessageRequest) = Unit
                })
            }
        }, null, null, CONTEXT_TIMEOUT_MILLIS)
        return dialogRequestId
    }

    private fun onTimeout(dialogRequestId: String) {
        val pending = requests.remove(dialogRequestId) ?: return
        pending.first?.g(dialogRequestId)
        dialogListeners.forEach { it.g(dialogRequestId) }
    }

    /** The first directive of a requested dialog answers the request. */
    override fun c(directive: Directive) {
        val pending = requests.remove(directive.dialogRequestId) ?: return
        pending.second.cancel(false)
        pending.first?.I(directive.dialogRequestId)
    }

    override fun B(directive: Directive, description: String) = Unit

    override fun z(directive: Directive) = Unit

    override fun q(directive: Directive) = Unit

    companion object {
        private const val TAG = "TextAgent"
        const val NAMESPACE = "Text"
        const val NAME_TEXT_INPUT = "TextInput"
        const val VERSION = "1.0"
        private const val CONTEXT_TIMEOUT_MILLIS = 300L

        @JvmField
        val TEXT_SOURCE = NamespaceAndName(NAMESPACE, "TextSource")

        @JvmField
        val TEXT_REDIRECT = NamespaceAndName(NAMESPACE, "TextRedirect")
    }
}
