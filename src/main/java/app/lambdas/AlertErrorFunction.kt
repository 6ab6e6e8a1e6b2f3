package app.lambdas

import alert.ontime.OnTimeAlertEvent
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * After an alert failed to play and its retry count was read: the alert is handled as one that
 * rang (rescheduled when it repeats, disabled when not), the body MappingFunction's kind 3 holds.
 * Only kind 4 is called (by the agent's playback-state handler).
 */
class AlertErrorFunction(
    private val agent: NuguAlertAgent,
    private val event: OnTimeAlertEvent,
    private val kind: Int
) : Function<Int, SingleSource<Boolean>> {
    override fun apply(retryCount: Int): SingleSource<Boolean> = when (kind) {
        4 -> agent.handleOnTimeAlert(event)
        else -> throw IllegalArgumentException("AlertErrorFunction: no body of kind $kind")
    }
}
