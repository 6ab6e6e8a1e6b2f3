package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

/**
 * Logs the error under tag NuguAlertAgent with an empty message.
 */
class SubscribeErrorLogger:(Throwable)->Unit {
    override fun invoke(error:Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", error)
    }
}
