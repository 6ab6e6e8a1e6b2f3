// Stand-in for the assistant SDK's session of the client with the gateway (nb.ClientSession; the SDK is not
// served by any registry): the System directives that concern the whole client.
package nb

import app.auth.AuthCallback
import app.auth.CapabilityEvent
import app.namespace.NamespaceAndName
import app.state.StateHandler
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import directive.ActionHandler
import directive.ActionResult
import directive.DirectiveSequencer
import fe.ClientStateStore
import org.json.JSONObject

/**
 * Registers with [sequencer] for System.Exception and hands each, with its code and description, to
 * [listener] (the app's auth callback). Events go out through [messageSender] over [connection].
 */
class ClientSession(
    val messageSender: MessageSender,
    val connection: ClientStateStore,
    val contextManager: StateHandler,
    sequencer: DirectiveSequencer,
    private val listener: AuthCallback?
) : ActionHandler() {
    init {
        sequencer.addDirectiveHandler(this)
    }

    fun isConnected(): Boolean = connection.isConnected()

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(EXCEPTION to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = try {
            JSONObject(info.directive.payload)
        } catch (e: Exception) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
            return
        }
        listener?.onAuthResult(
            CapabilityEvent(
                info.directive.header,
                CapabilityEvent.ExceptionPayload(payload.optString("code"), payload.optString("description"))
            )
        )
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    companion object {
        val EXCEPTION = NamespaceAndName("System", "Exception")
    }
}
