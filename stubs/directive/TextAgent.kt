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
