/*
 * Error callback for setting an alert. It logs the error, maps its type to an error code, and
 * sends a SetAlertFailed event with that code and the alert's play service id and token. Then it
 * marks the directive failed.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertPayload

import alarm.AlertCountExceededException
import ha.AlertException
import alarm.DuplicateAlertException
import directive.ActionHandler
import app.logging.Logger

class SetAlertFailedHandler(
    private val agent: NuguAlertAgent,
    private val requestId: String,
    private val payload: AlertPayload,
    private val dispatcher: ActionHandler.DirectiveInfo
) : (Throwable) -> Unit{
    override fun invoke(error: Throwable) {
        Logger.instance.e("NuguAlertAgent", "", error)

        // Types are checked in order and the first match wins; anything unmatched reports an
        // internal error.
        val errorCode = when (error) {
            is DuplicateAlertException -> "ALERTS_SETALERT_DUPLICATE"
            is AlertCountExceededException -> "ERR_MAX_ALARM_COUNT_OVER"
            is AlertException -> "ALERTS_SETALERT_PERMISSION_DENIED"
            else -> "ALERTS_SETALERT_INTERNAL"
        }

        // The new local payload is not in scope inside its own initializer, so the right side
        // still reads the constructor's AlertPayload.
        val payload = NuguAlertAgent.SetAlertFailedEvent(payload.playServiceId, payload.token, errorCode).toJsonObject().toString()

        agent.sendEvent("SetAlertFailed", requestId, payload) // always send result event
        // If the error has no message, its class's simple name is used instead.
        dispatcher.result.setFailed(error.message?:error::class.java.simpleName)

    }
}
