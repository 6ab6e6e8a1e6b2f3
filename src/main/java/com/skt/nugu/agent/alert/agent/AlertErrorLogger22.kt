package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy

object AlertErrorLogger22 : (Throwable) -> Unit {
    /**
     * Logs under tag "NuguAlertAgent" with an empty message; does not rethrow.
     */
    override fun invoke(e: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertAgent", "", e)
    }
}
