/*
 * Error callback for snoozing. It sends SetSnoozeFailed with the play service id and token only;
 * it neither logs the error nor sets a directive result.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.SnoozePayload

class SnoozeFailedHandler(
    private val agent: NuguAlertAgent,
    private val requestId: String,
    private val payload: SnoozePayload
) : (Throwable) -> Unit{
    override fun invoke(error: Throwable) {
        val payload = NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()
        agent.sendEvent("SetSnoozeFailed", requestId, payload)
    }
}
