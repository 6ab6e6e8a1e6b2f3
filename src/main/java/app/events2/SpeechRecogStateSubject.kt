/*
 * Tracks the speech detector's state: each callback optionally logs, stores the state in a public
 * field that starts at STOP, then publishes it on a PublishSubject, so the field serves readers
 * who subscribed too late to see the event.
 */
package app.events2

import android.util.Log
import app.logging3.DebugFlags
import app.speech2.SpeechDetector
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class SpeechRecogStateSubject() : StateSubject<SpeechDetector.DetectorState>(), SpeechDetector.DetectorStateListener {
    var state: SpeechDetector.DetectorState = SpeechDetector.DetectorState.STOP

    override fun createSubject(): Subject<SpeechDetector.DetectorState> {
        return PublishSubject.create<SpeechDetector.DetectorState>()
    }

    override fun onStateChanged(state: SpeechDetector.DetectorState) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "[onStateChanged] $state")
        }

        this.state = state

        subject.onNext(state)
    }

    companion object {
        private const val TAG = "SpeechRecogStateSubj"
    }
}
