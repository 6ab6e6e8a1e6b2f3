/*
 * Checks whether a new alarm fits under the delegate's alarm limit. If the token is already
 * pending, or fewer than maxAlertCount alarms are counted, it passes the start/end range straight
 * through. Otherwise it fetches the scheduled alarms and hands them, with the range, to
 * AlarmTaskFunction.
 */
package app.alert

import app.functional.h
import app.obtaro.AlarmTaskFunction
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleJust

class AlarmCountLimitFunction(
    val owner: NuguAlertDelegate,
    val alert: AlertPayload,
    val startMillis: Long,
    val endMillis: Long
): Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        val range = startMillis to endMillis
        // A pending token is not counted again, so rescheduling that alarm skips the limit check.
        return if (alert.token in owner.pendingTokens) {
            SingleJust(range)
        } else {
            val current = owner.typeCountMap[Type.ALARM] ?: 0
            // A missing map entry counts as 0. Example: with maxAlertCount 10 and 10 alarms
            // counted, the limit branch runs.
            if (current >= owner.maxAlertCount) {
                owner.alertScheduler
                    .getAlerts(false, Type.ALARM)
                    .h(AlarmTaskFunction(owner, range, 3))
            } else {
                SingleJust(range)
            }
        }
    }
}
