package app.mappers

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import io.reactivex.rxjava3.functions.Function

/**
 * The asset details of a delivered alert, as the delivery step flattens them: one item holding the
 * payload's asset directives, which the next step emits one by one. The value it is applied to (the
 * result of saving the delivery) is not read. Only kind 14 is called.
 */
class AssetDetailsFunction(
    private val payload: AlertDeliveryPayload,
    private val kind: Int
) : Function<Any?, Iterable<List<DirectiveMessage>>> {
    override fun apply(saved: Any?): Iterable<List<DirectiveMessage>> = when (kind) {
        14 -> listOf(payload.assetDetails)
        else -> throw IllegalArgumentException("AssetDetailsFunction: no body of kind $kind")
    }
}
