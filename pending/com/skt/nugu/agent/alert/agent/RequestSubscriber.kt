package com.skt.nugu.agent.alert.agent

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class RequestSubscriber(
    private val agent: NuguAlertAgent,
    private val sendRequest: NuguAlertAgent.SendEventRequest
) : SingleOnSubscribe<NuguAlertAgent.SendEventRequest> {
    /**
     * The context is requested for the agent's supported interface; SingleEventSender is handed
     * the emitter.
     */
    override fun subscribe(emitter: SingleEmitter<NuguAlertAgent.SendEventRequest>) {
        agent.contextManager.getContext(
            SingleEventSender(
                sendRequest,
                agent,
                emitter
            ), agent.supportedInterface
        )
    }
}
