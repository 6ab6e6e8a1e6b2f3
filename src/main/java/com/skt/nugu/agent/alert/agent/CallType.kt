package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * The first step of a DeliveryAlertAsset delivery: the directive's payload read as an
 * [AlertDeliveryPayload], paired with the directive itself (what the delivery function's kind 0
 * takes). A payload that can't be read fails the step.
 */
class CallType(private val message: DirectiveMessage) : Callable<Pair<AlertDeliveryPayload, DirectiveMessage>> {
    override fun call(): Pair<AlertDeliveryPayload, DirectiveMessage> =
        Pair(AlertDeliveryPayload.fromJson(JSONObject(message.payload)), message)
}
