/*
 * Handles an on-time alert event. Only when the payload type is ALARM does it log and push the
 * event's token into the agent's currentAlarmBehavior as a present Optional. Other alert types
 * leave the current token unchanged.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.alert.payload.Optional
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.Type

class AlarmTokenUpdater(val agent: NuguAlertAgent) : (OnTimeAlertEvent) -> Unit {
    override fun invoke(t: OnTimeAlertEvent) {
        if (t.payload.alertType == Type.ALARM) {
            Logger.INSTANCE.info("NuguAlertAgent", "[observeStreams] update current alarm token ($t)", null)

            agent.currentAlarmBehavior.onNext(Optional.of(t.payload.token))
        }
    }
}
