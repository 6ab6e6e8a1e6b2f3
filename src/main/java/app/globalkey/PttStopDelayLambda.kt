/*
 * Runs after the push-to-talk stop delay. It stops listening without notifying unless the client
 * manager reports busy.
 */
package app.globalkey

import android.util.Log
import app.logging3.DebugFlags

internal class PttStopDelayLambda(private val host: GlobalKeyEventHandler) : () -> Unit {
    override fun invoke() {
        if (DebugFlags.enabled) {
            Log.d("GlobalKeyEventHandler", "ptt stop delay time, dialogMode = ${host.clientManager.isBusy()}")
        }
        if (!host.clientManager.isBusy()) {
            host.clientManager.stopListening(notify = false)
        }
    }

}
