package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

/**
 * The log message is empty, so only the throwable identifies the failure.
 */
object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", error)
    }
}
