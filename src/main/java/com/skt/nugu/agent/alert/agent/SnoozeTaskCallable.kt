package com.skt.nugu.agent.alert.agent

import alert.register.AlertRepositoryImpl
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import java.util.concurrent.Callable

/**
 * The alarm a snooze applies to, looked up by the snooze's token; empty when it is gone. Only
 * kind 3 is called (by the repository's snoozeAlert).
 */
class SnoozeTaskCallable(
    private val repository: AlertRepositoryImpl,
    private val snoozePayload: SnoozePayload,
    private val kind: Int
) : Callable<Any> {
    override fun call(): Any = when (kind) {
        3 -> Optional.ofNullable(repository.alarmDao.findByToken(snoozePayload.token))
        else -> throw IllegalArgumentException("SnoozeTaskCallable: no body of kind $kind")
    }
}
