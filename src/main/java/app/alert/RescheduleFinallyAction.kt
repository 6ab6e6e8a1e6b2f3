/*
 * Holds no state, so one shared object serves every run; it only writes a debug log line.
 */
package app.alert

import app.logging.Logger
import io.reactivex.rxjava3.functions.Action

object RescheduleFinallyAction : Action {
    @Throws(Throwable::class)
    override fun run() {
        Logger.instance.debug("NuguAlertDelegate", "[rescheduleAlerts] doFinally", null)
    }
}
