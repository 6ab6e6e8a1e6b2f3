/*
 * Runs as a subscribe hook that marks an on-time alarm as started on the player, keeping the
 * token-keyed event map, the stored state and the published state in step.
 */
package app.alert

import alert.ontime.OnTimeAlertEvent
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class AlarmStartConsumer(
    val kind: Int,
    val owner: NuguAlertPlayer,
    val alarmPayload: OnTimeAlertEvent
): Consumer<Disposable> {
    /**
     * Only kind 0 acts. The map entry is stored before STARTED is published.
     */
    override fun accept(subscription: Disposable) {
        if (kind == 0) {
            owner.alarmPayloadMap.put(alarmPayload.payload.token, alarmPayload)
            // The field is set before publishing, so a subscriber that reads alarmState during
            // onNext sees STARTED.
            owner.alarmState = PlaybackStatus.STARTED
            owner.alarmStatePublisher.onNext(alarmPayload to PlaybackStatus.STARTED)
        }
    }
}
