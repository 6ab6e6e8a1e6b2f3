/*
 * Logs any throwable at error level under the NuguAlertAgent tag with an empty message.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e("NuguAlertAgent", "", e)
    }
}
