/*
 * Reacts to a new client connection count. A count of zero or less releases the alert delegate. A
 * positive count re-publishes the display state only when the last known connection status is
 * DISCONNECTED. The state is picked by priority: the current alert first, then any pending alerts,
 * otherwise idle.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.AlertEvent
import app.logging.Logger
import transport.TransportError

class ConnectionCountHandler(private val agent: NuguAlertAgent) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it <= 0) {
            Logger.i(
                "NuguAlertAgent",
                "[clientConnection] releaseConnect",
                null
            )

            agent.alertDelegate.release()
        } else {
            // Reads the latest status that ConnectionStatusHandler pushed into the publisher; any
            // status other than DISCONNECTED only logs and skips.
            when (val status = agent.connectionStatusPublisher.value) {
                TransportError.ConnectionStatus.DISCONNECTED -> {
                    Logger.i(
                        "NuguAlertAgent",
                        "[clientConnection] acquireConnect",
                        null
                    )

                    agent.run {
                        val alert = currentAlert
                        val alerts = pendingAlerts.values
                        when {
                            alert != null -> {
                                AlertEvent.StartAlert(alert)
                            }
                            alerts.isNotEmpty() -> {
                                // toList takes a snapshot of the pending values, so two pending
                                // tokens give an AssetDownload carrying two payloads.
                                AlertEvent.AssetDownload(alerts.toList())
                            }
                            else -> {
                                AlertEvent.AlertEventIdle
                            }
                        }.let {
                            alertDelegate.setDisplayState(
                                it
                            )
                        }
                    }
                }
                else -> {
                    Logger.i(
                        "NuguAlertAgent",
                        "[clientConnection] skip acquire ($status)",
                        null
                    )
                }
            }
        }
    }
}
