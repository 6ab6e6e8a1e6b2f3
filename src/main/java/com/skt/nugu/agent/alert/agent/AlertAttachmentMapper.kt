/*
 * Maps one stream element to a Single chosen by kind. Kind 0 runs an AssetTaskCallable on an
 * attachment message. Kind 1 looks up the retry count for an event's token and flat-maps it
 * through AlertAgentFunction. Any other kind sends a SendEventRequest, then chains a
 * SendEventMapper step and a CallbackTask step.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.dispatch2.CallbackTask
import app.functional.flatMap
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.agent.alert.agent.AlertAgentFunction
import java.util.Objects
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

class AlertAttachmentMapper(val agent: NuguAlertAgent, val kind: Int)
    : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? =
        when (kind) {
            0 -> SingleFromCallable(AssetTaskCallable(t as AttachmentMessage, agent, 0))
            1 -> {
                val event = t as OnTimeAlertEvent
                val single = agent.alertDelegate.getRetryCount(event.payload.token)
                val function = AlertAgentFunction(agent, 5)
                // If the delegate returns null, requireNonNull throws a NullPointerException here
                // rather than later at the flatMap call.
                Objects.requireNonNull(single)
                single.flatMap(function)
            }
            else -> {
                val info = t as NuguAlertAgent.SendEventRequest
                val send = SingleFromCallable(SendEventTask(info, agent, 0))
                val mapped = send.flatMap(SendEventMapper(agent, 4))
                mapped.flatMap(CallbackTask(agent, info, 3))
            }
        }
}
