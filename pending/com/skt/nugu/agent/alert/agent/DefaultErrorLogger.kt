package com.skt.nugu.agent.alert.agent

import app.logging.Logger

/**
 * Logs the throwable under the agent tag with an empty message.
 */
object DefaultErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Logger.a("NuguAlertAgent", "", e)
    }
}
