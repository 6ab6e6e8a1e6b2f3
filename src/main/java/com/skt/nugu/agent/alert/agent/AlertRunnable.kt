/*
 * An RxJava completion Action. ct 0 unlocks the agent's directive handling; any other value
 * increases the sent-event count and then releases a connectionCounter permit.
 */
package com.skt.nugu.agent.alert.agent

import io.reactivex.rxjava3.functions.Action

class AlertRunnable(
    private val agent:NuguAlertAgent,
    private val ct: Int
):Action {
    override fun run() {
        when (ct) {
            0 -> {
                agent.unlockDirectiveHandle()
            }
            else -> {
                agent.apply {
                    increaseSendEventCount()
                    connectionCounter.release()
                }
            }
        }
    }
}
