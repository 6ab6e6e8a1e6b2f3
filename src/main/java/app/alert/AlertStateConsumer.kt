/*
 * Runs one of two side effects for each item, chosen by kind, and ignores the item itself. Kind 0
 * clears a finished on-time alert from NuguAlertPlayer and publishes IDLE; other kinds acquire
 * call focus and complete a directive result.
 */
package app.alert

import alert.ontime.OnTimeAlertEvent
import directive.ActionHandler
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import io.reactivex.rxjava3.functions.Consumer

class AlertStateConsumer(
    val owner: Any,
    val info: Any,
    val kind: Int
): Consumer<Any?> {
    override fun accept(item: Any?) {
        when (kind) {
            0 -> {
                val player = owner as NuguAlertPlayer
                val alarmPayload = info as OnTimeAlertEvent
                // The entry is removed and alarmState set before IDLE is published, so subscribers
                // already see the player as idle.
                player.alarmPayloadMap.remove(alarmPayload.payload.token)
                player.alarmState = PlaybackStatus.IDLE
                player.alarmStatePublisher.onNext(alarmPayload to PlaybackStatus.IDLE)
            }
            else -> {
                val agent = owner as NuguCallAgent
                val receive = info as ActionHandler.DirectiveInfo
                agent.acquireFocusIfNeeded()
                receive.result.setCompleted()
            }
        }
    }
}
