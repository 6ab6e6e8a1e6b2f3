/*
 * Maps an alert event and its playback status to the agent's next step.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.alert.PlaybackStatus
import app.lambdas.AlertErrorFunction

class AlertStateChangeHandler(
    private val agent: NuguAlertAgent
) : Function1<Pair<OnTimeAlertEvent, PlaybackStatus>, Any> {
    override fun invoke(pair: Pair<OnTimeAlertEvent, PlaybackStatus>): Any {
        val event = pair.first
        val status = pair.second
        return when (status) {
            // A started alert is rescheduled or disabled right away.
            PlaybackStatus.STARTED -> agent.rescheduleOrDisableAlarm(event)
            PlaybackStatus.ERROR -> {
                val retry = agent.alertDelegate.getRetryCount(event.payload.token)
                // On error, the retry count feeds AlertErrorFunction. Any other status just
                // returns the retry count.
                val onError = AlertErrorFunction(agent, event, 4)
                retry.flatMap(onError)
            }
            else -> {
                agent.alertDelegate.getRetryCount(event.payload.token)
            }
        }
    }
}
