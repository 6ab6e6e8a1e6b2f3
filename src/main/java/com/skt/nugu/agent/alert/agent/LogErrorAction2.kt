/*
 * Logs each received error under the NuguAlertAgent tag with an empty message.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

object LogErrorAction2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.instance.error("NuguAlertAgent", "", error)
    }
}
