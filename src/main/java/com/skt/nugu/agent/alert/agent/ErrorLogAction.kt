package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

/**
 * Logs with an empty message. The throwable carries the detail and is not rethrown.
 */
object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", e)
    }
}
