/*
 * Logs a throwable through the LoggerProxy delegate, if set, with an empty message.
 */
package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

object ConfirmErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", error)
    }
}
