/*
 * Ignores its input and recomputes the next wakeup time for the captured alert from the captured
 * timestamp.
 */
package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.functions.Function

class AlertSchedulingFunction(
    val owner: NuguAlertDelegate,
    val alert: AlertPayload,
    val timestamp: Long
): Function<Any?, Any?> {
    override fun apply(raw: Any?): Any? {
        return owner.calculateNextWakeupTime(alert, timestamp)
    }
}
