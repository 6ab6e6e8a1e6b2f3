/*
 * Each subscription starts a new context build for the agent's supported interface. It passes the
 * Single's emitter, the request and the agent to SingleEventSender, which is left to signal the
 * Single once the context is ready.
 */
package com.skt.nugu.agent.alert.agent

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class RequestSubscriber(
    private val agent: NuguAlertAgent,
    private val sendRequest: NuguAlertAgent.SendEventRequest
) : SingleOnSubscribe<NuguAlertAgent.SendEventRequest> {
    override fun subscribe(emitter: SingleEmitter<NuguAlertAgent.SendEventRequest>) {
        // No given labels, and the builder's default token of 10000.
        agent.contextManager.buildContext(
            SingleEventSender(
                sendRequest,
                agent,
                emitter
            ), agent.supportedInterface, null, 10000L
        )
    }
}
