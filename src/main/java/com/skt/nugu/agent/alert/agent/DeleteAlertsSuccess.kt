/*
 * Success callback for a delete-alerts directive. It sends DeleteAlertsSucceeded carrying the play
 * service id and the string list it receives, then marks the directive result completed. An empty
 * list is sent as it is.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertDeletePayload
import directive.ActionHandler

class DeleteAlertsSuccess(
    private val agent: NuguAlertAgent,
    private val token: String,
    private val payload: AlertDeletePayload,
    private val info: ActionHandler.DirectiveInfo
) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        agent.sendEvent(
            "DeleteAlertsSucceeded",
            token,
            NuguAlertAgent.DeleteAlarmEvent(payload.playServiceId, it).toJsonObject().toString()
        )

        info.result.setCompleted()
    }
}
