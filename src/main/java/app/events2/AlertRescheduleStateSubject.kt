/*
 * Holds the latest alert reschedule action in a BehaviorSubject, so each new subscriber at once
 * receives NONE or the last action sent through publishState.
 */
package app.events2

import android.util.Log
import app.logging3.DebugFlags
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AlertRescheduleStateSubject : StateSubject<BroadcastAction>() {
    override fun createSubject(): Subject<BroadcastAction> {
        // Starts at NONE; publishState only accepts non-null actions.
        return BehaviorSubject.createDefault<BroadcastAction>(BroadcastAction.NONE)
    }

    fun publishState(state: BroadcastAction) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "publishEvent: ${state}")
        }
        subject.onNext(state)
    }

    companion object {
        /**
         * Twenty-three characters, within the length older Android versions allow for log tags.
         */
        private const val TAG = "AlertRescheduleStateSub"
    }
}
