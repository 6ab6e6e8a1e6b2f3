package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

/**
 * Same as ErrorLogAction: logs with an empty message and does not rethrow.
 */
object IgnoredErrorLogAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", e)
    }
}
