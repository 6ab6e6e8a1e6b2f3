/*
 * Logs the throwable at error level under the NuguAlertAgent tag without rethrowing it.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

object IgnoredErrorLogAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e("NuguAlertAgent", "", e)
    }
}
