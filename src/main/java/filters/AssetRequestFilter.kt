package filters

import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import io.reactivex.rxjava3.functions.Predicate
import org.json.JSONObject

/**
 * Whether a delivered DeliveryAlertAsset directive answers an AlertAssetRequired request: its
 * payload names the same alert token. Only kind 5 is called (the agent's send step).
 */
class AssetRequestFilter(
    private val request: NuguAlertAgent.SendEventRequest,
    private val kind: Int
) : Predicate<DirectiveMessage> {
    override fun test(directive: DirectiveMessage): Boolean = when (kind) {
        5 -> {
            val token = request.referencePayload?.token ?: JSONObject(request.payload).optString("token")
            JSONObject(directive.payload).optString("token") == token
        }
        else -> throw IllegalArgumentException("AssetRequestFilter: no test of kind $kind")
    }
}
