/*
 * On each tick, whose value is ignored, asks for a recovery sync unless a sync has completed since
 * the last user type change cleared the flag.
 */
package app.controller

import android.util.Log
import app.logging3.DebugFlags
import state.SyncServerState

class SyncRecoverLambda(val syncServer: SyncServer) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        if (!syncServer.resetCalledOnce.get()) {
            syncServer.syncServerStateSubject.publishState(SyncServerState.RECOVER_SYNC)
        } else if (DebugFlags.isDebug) {
            Log.d("SyncServer", "already called once, do not call RECOVER_SYNC.")
        }
    }
}
