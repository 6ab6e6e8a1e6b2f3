package com.skt.nugu.agent.alert.agent

import app.functional.a_2

class AlertRunnable(
    private val agent:NuguAlertAgent,
    private val ct: Int
):a_2 {
    override fun run() {
        // 0 unlocks directive handling. Any other value increments the send count before counting
        // down connectionCounter.
        when (ct) {
            0 -> {
                agent.unlockDirectiveHandle()
            }
            else -> {
                agent.apply {
                    increaseSendEventCount()
                    connectionCounter.countDown()
                }
            }
        }
    }
}
