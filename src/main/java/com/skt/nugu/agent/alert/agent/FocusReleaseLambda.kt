/*
 * Ignores its Long argument, requests the Alerts focus channel with the agent as listener, then
 * blanks currentFocusChannel only when it still reads Alerts.
 */
package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

class FocusReleaseLambda(private val agent: NuguAlertAgent) : (Long) -> Unit {

    override fun invoke(it: Long) {
        LoggerProxy.delegate?.debug("NuguAlertAgent", "[releaseFocus]", null)
        with(agent) {
            audioFocusManager.acquireAsync("Alerts", this)
            if (currentFocusChannel == "Alerts") {
                currentFocusChannel = ""
            }
        }
    }
}
