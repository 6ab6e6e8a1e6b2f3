/*
 * For kind 0, looks up the directive result for an event's token. For any other kind, picks one
 * event to run from a list and emits it, or emits nothing.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.Type
import alert.ontime.OnTimeAlertEvent
import app.functional.ThrowingFunction
import app.util4.LoggerProxy
import app.logging.Logger
import io.reactivex.rxjava3.core.Observable

class ExecutableAlertFunction(
    private val agent: NuguAlertAgent,
    private val kind: Int
) : ThrowingFunction<Any?, Any?> {

    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = o as OnTimeAlertEvent
                agent.alertDelegate.getDirectiveResult(event.payload.token)
            }
            else -> {
                val list = o as List<OnTimeAlertEvent>
                // An empty list yields an empty Observable rather than an error.
                if (list.isEmpty()) {
                    Logger.instance.d("NuguAlertAgent", "[getExecutableAlert] input list is empty", null)
                    Observable.empty<OnTimeAlertEvent>()
                } else {
                    // the last non-internal alert wins, otherwise the delegate picks one
                    runCatching {
                        // For example, [INTERNAL a, b, INTERNAL c] picks b. With only internal
                        // alerts, selectSource decides, and if it throws, the failure is logged
                        // and nothing is emitted.
                        list.lastOrNull { it.payload.alertType != Type.INTERNAL } ?: agent.alertDelegate.selectSource(list)
                    }.fold(
                        onSuccess = { Observable.just(it) },
                        onFailure = { error ->
                            Logger.instance.d("NuguAlertAgent", "[getExecutableAlert] fail", error)
                            Observable.empty<OnTimeAlertEvent>()
                        }
                    )
                }
            }
        }
    }
}
