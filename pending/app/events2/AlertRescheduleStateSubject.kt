package app.events2

import android.util.Log
import app.logging3.DebugFlags

class AlertRescheduleStateSubject : StateSubject<BroadcastAction?>() {
    override fun createSubject(): vh.f<BroadcastAction?> {
        // Starts at NONE; the type allows null, but publishState only accepts non-null actions.
        return vh.a.c0<BroadcastAction?>(BroadcastAction.NONE)
    }

    fun publishState(state: BroadcastAction) {
        // Only the logging depends on the debug flag; the state is published either way.
        if (DebugFlags.enabled) {
            Log.d(TAG, "publishEvent: ${state}")
        }
        subject.e(state)
    }

    companion object {
        private const val TAG = "AlertRescheduleStateSub"
    }
}
