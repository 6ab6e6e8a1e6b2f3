// Stand-in for the assistant SDK's delegation agent (delegation.DelegationAgent; the SDK is not served by
// any registry): Delegation.Delegate directives go to the app's client, and the app's delegation requests
// go out as Delegation.Request events.
package delegation

import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.agent.delegation.DelegationAgentInterface
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * Hands each Delegation.Delegate payload (`appId`, `playServiceId`, `data`) to [client]; a payload
 * without them fails the directive.
 */
class DelegationAgent(
    private val messageSender: MessageSender,
    private val client: core.BaseInterface?
) : ActionHandler(), DelegationAgentInterface {
    /** Hears how a delegation request went. */
    interface DelegationCallback {
        fun onSuccess()

        fun onError(error: DelegationErrorType)
    }

    enum class DelegationErrorType {
        TIMEOUT,
        UNKNOWN
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(DELEGATE to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = runCatching { JSONObject(info.directive.payload) }.getOrNull()
        val appId = payload?.optString("appId").orEmpty()
        val playServiceId = payload?.optString("playServiceId").orEmpty()
        val data = payload?.opt("data")
        if (client == null || appId.isEmpty() || playServiceId.isEmpty() || data == null) {
            info.result.setFailed("[handleDirective] invalid payload or no client: ${info.directive.payload}")
            return
        }
        client.onReceive(appId, playServiceId, data.toString(), info.directive.dialogRequestId)
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    /** Sends [data] for [playServiceId] as a Delegation.Request event; returns its dialog request id. */
    override fun requestDelegation(playServiceId: String, data: String, callback: DelegationCallback?): String {
        val payload = JSONObject().put("playServiceId", playServiceId).put("data", JSONObject(data))
        val request = EventMessageRequest.Builder("{}", NAMESPACE, "Request", VERSION).payload(payload.toString()).build()
        messageSender.newCall(request).enqueue(object : MessageSender.Callback {
            override fun onFailure(request: MessageRequest, status: Status) {
                callback?.onError(if (status.code == Status.Code.DEADLINE_EXCEEDED) DelegationErrorType.TIMEOUT else DelegationErrorType.UNKNOWN)
            }

            override fun onSuccess(request: MessageRequest) {
                callback?.onSuccess()
            }

            override fun onResponseStart(request: MessageRequest) = Unit
        })
        return request.dialogRequestId
    }

    companion object {
        const val NAMESPACE = "Delegation"
        const val VERSION = "1.1"
        val DELEGATE = NamespaceAndName(NAMESPACE, "Delegate")
    }
}
