/*
 * Saves an alert directive and turns the asset details of its payload into a wrapped observable.
 * An instance with an id other than 0 only prepares delivery for the directive it holds.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import app.functional.ThrowingFunction
import io.reactivex.rxjava3.internal.functions.Functions
import app.mappers.AssetDetailsFunction
import app.functional.flatMap
import app.functional.w

class AlertDeliveryFunction(
    private val agent: NuguAlertAgent,
    private val directive: DirectiveMessage,
    private val id: Int
) : ThrowingFunction<Any?, Any?> {
    override fun apply(o: Any?): Any {
        if (id != 0) {
            val buffer = agent.scratchBuffer.value as ByteArray
            return agent.prepareAlertDelivery(directive, buffer)
        }
        val pair = o as Pair<AlertDeliveryPayload, DirectiveMessage>
        val payload = pair.first
        val originDirective = pair.second

        // save the directive, then emit each asset detail of the payload
        val saved = agent.alertDelegate.handleDirective(originDirective, payload.token)
        // The id-1 instance ignores the save result and prepares delivery for this instance's
        // directive, not for originDirective.
        val prepared = saved.flatMap(AlertDeliveryFunction(agent, directive, 1))
        val assetDetails = prepared.flattenAsObservable(AssetDetailsFunction(payload, 14))
        // Each emitted item is itself iterable, so this flattens one more level down to single
        // assets.
        val assets = assetDetails.flatMapIterable(Functions.identity())
        // Id 6 falls through to the directive branch of AlertAgentFunction.
        return ObservableWrapper(assets.w(AlertAgentFunction(agent, 6)))
    }
}
