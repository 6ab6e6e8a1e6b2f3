/*
 * Pairs an alert payload with snooze details, which are null when there are none.
 */
package alert.ontime

import com.skt.nugu.agent.alert.agent.payload.AlertPayload

data class AlertAndSnooze(
    val alertPayload: AlertPayload,
    val snooze: SnoozeInfo?
)
