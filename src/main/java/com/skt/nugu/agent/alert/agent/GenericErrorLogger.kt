/*
 * Logs errors exactly like AlertErrorLogger, but as a separate instance each time.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger

class GenericErrorLogger :(Throwable)->Unit{
    override fun invoke(error:Throwable) {
        Logger.instance.e("NuguAlertAgent", "", error)
    }
}
