package app.events2

import android.util.Log
import app.logging3.DebugFlags
import state.SyncServerState
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SyncServerStateSubject : StateSubject<SyncServerState>() {
    override fun createSubject(): Subject<SyncServerState> {
        // Starts at IDLE; publishState only accepts non-null states.
        return BehaviorSubject.createDefault<SyncServerState>(SyncServerState.IDLE)
    }

    fun publishState(state: SyncServerState) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "publishEvent: $state")
        }
        subject.onNext(state)
    }

    /** The same publish, under the name the sync server's failure step uses. */
    fun updateSyncServerState(state: SyncServerState) = publishState(state)

    companion object {
        private const val TAG = "SyncServerStateSubject"
    }
}
