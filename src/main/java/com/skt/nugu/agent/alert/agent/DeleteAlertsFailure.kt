/*
 * Failure callback for a delete-alerts directive. It logs the throwable, sends DeleteAlertsFailed
 * with the play service id and an empty list, then marks the directive result failed.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertDeletePayload
import directive.ActionHandler
import kotlin.collections.emptyList

class DeleteAlertsFailure(
    private val agent: NuguAlertAgent,
    private val token: String,
    private val payload: AlertDeletePayload,
    private val info: ActionHandler.DirectiveInfo
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.e("NuguAlertAgent", "", it)

        agent.sendEvent(
            "DeleteAlertsFailed",
            token,
            NuguAlertAgent.DeleteAlarmEvent(payload.playServiceId, emptyList()).toJsonObject().toString()
        )

        // A throwable with no message fails the result with an empty string.
        info.result.setFailed(it.message ?: "")
    }
}
