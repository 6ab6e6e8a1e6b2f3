/*
 * Error handler that logs a throwable's string form only when debug flags are on, using the same
 * tag as the relay command.
 */
package app.debug

import android.util.Log
import app.logging3.DebugFlags

private const val TAG = "DebugRelayTextCommand"

object RelayTextErrorLogger : (Throwable) -> Unit {
    override fun invoke(t:Throwable) {
        val msg = t.toString()
        if(DebugFlags.enabled) {
            Log.d(TAG, msg, null)
        }
    }
}
