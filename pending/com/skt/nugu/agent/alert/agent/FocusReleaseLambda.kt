package com.skt.nugu.agent.alert.agent

import app.logging.Logger

class FocusReleaseLambda(private val agent: NuguAlertAgent) : (Long) -> Unit {

    override fun invoke(it: Long) {
        Logger.h("NuguAlertAgent", "[releaseFocus]", null)
        with(agent) {
            audioFocusManager.release("Alerts", this)
            // Clears the channel only while Alerts still holds it, so a channel taken over by
            // another owner stays set.
            if (currentFocusChannel == "Alerts") {
                currentFocusChannel = ""
            }
        }
    }
}
