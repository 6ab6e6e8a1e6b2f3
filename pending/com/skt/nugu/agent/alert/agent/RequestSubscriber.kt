package com.skt.nugu.agent.alert.agent

import wg.s_2
import wg.u_2

class RequestSubscriber(
    private val agent: NuguAlertAgent,
    private val sendRequest: NuguAlertAgent.SendEventRequest
) : u_2 {
    /**
     * The context is requested for the agent's supported interface; SingleEventSender is handed
     * the emitter.
     */
    override fun subscribe(emitter: s_2) {
        agent.contextManager.getContext(
            SingleEventSender(
                sendRequest,
                agent,
                emitter
            ), agent.supportedInterface
        )
    }
}
