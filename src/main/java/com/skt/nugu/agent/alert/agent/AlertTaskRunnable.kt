/*
 * Works as an Action whose kind selects the work. Kind 0 unlocks the agent's directive handling.
 * Any other kind logs and clears the current alarm token by pushing Optional.EMPTY into
 * currentAlarmBehavior.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.payload.Optional
import app.logging.Logger
import io.reactivex.rxjava3.functions.Action

class AlertTaskRunnable(
        val agent: NuguAlertAgent, val kind: Int
)
    : Action {
    override fun run() {
        when (kind) {
            0 -> {
                agent.unlockDirectiveHandle()
            }
            else -> {
                Logger.INSTANCE.debug("NuguAlertAgent", "clear current alarm token", null)

                agent.currentAlarmBehavior.onNext(Optional.EMPTY)
            }
        }
    }
}
