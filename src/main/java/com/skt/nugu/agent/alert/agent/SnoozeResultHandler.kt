/*
 * Reports a snooze outcome. On success it sends SetSnoozeSucceeded, otherwise SetSnoozeFailed;
 * both carry the captured request id and the payload's play service id and token. In either case
 * it then marks the directive result completed.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import directive.ActionHandler

class SnoozeResultHandler(
    val agent: NuguAlertAgent,
    val requestId: String?,
    val payload: SnoozePayload,
    val callback: ActionHandler.DirectiveInfo
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            agent.sendEvent(
                "SetSnoozeSucceeded",
                requestId,
                NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()
            )
        } else {
            agent.sendEvent(
                "SetSnoozeFailed",
                requestId,
                NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()
            )
        }

        callback.result.setCompleted()
    }
}
