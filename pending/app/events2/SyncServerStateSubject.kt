package app.events2

import android.util.Log
import app.logging3.DebugFlags
import state.SyncServerState

class SyncServerStateSubject : StateSubject<SyncServerState?>() {
    override fun createSubject(): vh.f<SyncServerState?> {
        // Starts at IDLE; the type allows null, but publishState only accepts non-null states.
        return vh.a.c0<SyncServerState?>(SyncServerState.IDLE)
    }

    fun publishState(state: SyncServerState) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "publishEvent: $state")
        }
        subject.e(state)
    }

    companion object {
        private const val TAG = "SyncServerStateSubject"
    }
}
