/*
 * Logs each transport connection status change and pushes it into the agent's
 * connectionStatusPublisher, where ConnectionCountHandler reads the latest value.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger
import transport.TransportError

class ConnectionStatusHandler(private val agent: NuguAlertAgent) : (TransportError.ConnectionStatus) -> Unit {
    override fun invoke(it: TransportError.ConnectionStatus) {
        Logger.d(
            "NuguAlertAgent",
            "[clientConnection] status changed ($it)",
            null
        )

        agent.connectionStatusPublisher.onNext(it)
    }
}
