package com.skt.nugu.agent.alert.agent

import app.util4.LoggerProxy
import transport.TransportError

/**
 * Republishes each status so ConnectionCountHandler can read the latest one.
 */
class ConnectionStatusHandler(private val agent: NuguAlertAgent) : (TransportError.ConnectionStatus) -> Unit {
    override fun invoke(it: TransportError.ConnectionStatus) {
        LoggerProxy.delegate?.debug(
            "NuguAlertAgent",
            "[clientConnection] status changed ($it)",
            null
        )

        agent.connectionStatusPublisher.onNext(it)
    }
}
