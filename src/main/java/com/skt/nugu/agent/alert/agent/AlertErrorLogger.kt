/*
 * Logs any error under the NuguAlertAgent tag with an empty message.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

object AlertErrorLogger:(Throwable)->Unit {
    override fun invoke(error:Throwable) {
        Logger.instance.e("NuguAlertAgent", "", error)
    }
}
