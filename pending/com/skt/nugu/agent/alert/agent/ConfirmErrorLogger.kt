package com.skt.nugu.agent.alert.agent

import app.logging.Logger

/**
 * Logs the throwable under the agent tag with an empty message.
 */
object ConfirmErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.a("NuguAlertAgent", "", error)
    }
}
