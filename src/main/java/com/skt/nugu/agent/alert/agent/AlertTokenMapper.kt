/*
 * Maps a stream element by kind. Kind 0 wraps a list in an Observable that runs AlertListTask for
 * the agent. Any other kind looks up an alert by its string id through the agent's delegate.
 */
package com.skt.nugu.agent.alert.agent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable

class AlertTokenMapper(val agent: NuguAlertAgent, val kind: Int)
    : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? =
        when (kind) {
            0 -> {
                ObservableFromCallable(AlertListTask(agent, t as List<*>, 0))
            }
            else -> {
                agent.alertDelegate.getAlertById(t as String)
            }
        }
}
