/*
 * Result callback for setting an alert. The boolean only chooses between the SetAlertSucceeded and
 * SetAlertFailed event names, and both carry the play service id and token.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertPayload

import directive.ActionHandler

class TokenSendResultHandler(
    private val agent: NuguAlertAgent,
    private val requestId: String,
    private val payload: AlertPayload,
    private val dispatcher: ActionHandler.DirectiveInfo
) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        val eventName = if (success) "SetAlertSucceeded" else "SetAlertFailed"
        val payload = NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()

        agent.sendEvent(eventName, requestId, payload) // always send result event
        // The directive is marked completed even when success is false; only the event name shows
        // the failure.
        dispatcher.result.setCompleted()

    }
}
