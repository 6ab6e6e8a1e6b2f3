/*
 * Logs a throwable as an error for NuguAlertAgent, leaving the message string empty.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

object AlertErrorLogger3 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.INSTANCE.error("NuguAlertAgent", "", e)
    }
}
