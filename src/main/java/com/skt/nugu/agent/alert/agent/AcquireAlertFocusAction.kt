/*
 * Opens the Alerts audio focus channel for the agent when an alert state arrives, but only if the
 * agent is not already on it.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.AlertState
import app.logging.Logger

class AcquireAlertFocusAction(
    private val agent: NuguAlertAgent
) : (AlertState) -> Unit {
    override fun invoke(state: AlertState) {
        if (agent.currentFocusChannel != "Alerts") {
            Logger.instance.trace("NuguAlertAgent", "[acquireFocusIfNeed]", null)
            agent.audioFocusManager.openChannel("Alerts", agent, "Alerts", null)
        }
    }
}
