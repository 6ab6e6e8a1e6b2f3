package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.screen.CallableTask
import java.util.Objects
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable

class AlertResultMapper(val agent: NuguAlertAgent, val kind: Int)
    : Function<Any?, Any?> {
    /**
     * kind 0 wraps the list in a CallableTask, 1 looks up the directive result by event token,
     * others pass the Boolean to deferChain.
     */
    override fun apply(t: Any?): Any? =
        when (kind) {
            0 -> ObservableFromCallable(CallableTask(t as List<*>, agent, 1))
            1 -> {
                val event = t as OnTimeAlertEvent
                val single = agent.alertDelegate.getDirectiveResult(event.payload.token)
                val mapper = OnTimeEventMapper(event, 1)
                // Fails with NullPointerException here rather than later in the chain.
                Objects.requireNonNull(single)
                single.map(mapper)
            }
            else -> {
                agent.deferChain(t as Boolean)
            }
        }
}
