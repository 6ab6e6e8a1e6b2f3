/*
 * Handles an incoming call by pairing the directive's payload with the live call state. It takes
 * focus and completes the directive first. Then, if a caller is present and the session matches,
 * it reports a CallArrived event. The pending result of that event joins the agent's syncHandler,
 * which CallReleaseHandler later clears.
 */
package com.skt.nugu.agent.nugucall.agent

import app.call.CallStateInfo
import app.functional.ThrowingConsumer
import logging.Logger
import directive.ActionHandler

class CallArrivedHandler(val agent: NuguCallAgent, val info: ActionHandler.DirectiveInfo) : ThrowingConsumer<Pair<NuguCallPayload, CallStateInfo>> {
    override fun accept(t: Pair<NuguCallPayload, CallStateInfo>) {
        val payload = t.first
        val callState = t.second
        agent.acquireFocusIfNeeded()
        // Completion comes before the caller check, so the directive finishes even when no event
        // is sent.
        info.result.setCompleted()

        payload.callFrom?.let { peerInfo ->
            if (payload.callParam?.callSessionId != null && payload.callParam?.callSessionId != callState.sessionId) {
                Logger.instance.warn("[handleNotifyCall] peer names are different (${peerInfo.name} vs ${callState.peerName}) ${payload.callParam?.callSessionId} vs ${callState.sessionId}")
            } else {
                val eventCorrelationId = info.directive.header.dialogRequestId
                val futureEvent = agent.sendCallEvent(
                    name = "CallArrived",
                    referrerDialogRequestId = eventCorrelationId,
                    payload = (
                        NuguCallAgent.CallArrivedEvent(
                            playServiceId = payload.playServiceId,
                            isLocalAppAvailable = true,
                            fromParty = peerInfo,
                            canBoostVolume = payload.log?.gt5 ?: false
                        ).toJsonObject().toString()
                    )
                )

                agent.syncHandler.add(futureEvent)
            }
        }
    }
}
