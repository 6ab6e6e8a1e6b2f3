/*
 * Mirrors the speech recognizer's active state in a BehaviorSubject with no initial value, and
 * exposes that state as a scheduling trigger.
 */
package app.events2

import app.asr.AsrAgent
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject

/*
 * Subject that tracks the recognition state
 */
class RecognitionStateSubject : StateSubject<AsrAgent.ActiveState>(),
                                  AsrAgent.AsrStateObserver, ScheduledEvent {
    override fun createSubject(): Subject<AsrAgent.ActiveState> = BehaviorSubject.create<AsrAgent.ActiveState>()

    override fun onStateChanged(state: AsrAgent.ActiveState) = subject.onNext(state)

    /**
     * Enabled before any state arrives, while the value is still null, and while the recognizer is
     * Idle.
     */
    override fun isEnabled() = (trigger == null || trigger is AsrAgent.ActiveState.Idle)
    override fun getTrigger() = (subject as BehaviorSubject<AsrAgent.ActiveState>).value
}
