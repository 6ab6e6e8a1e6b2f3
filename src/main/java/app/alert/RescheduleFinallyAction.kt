package app.alert

import app.util4.LoggerProxy
import io.reactivex.rxjava3.functions.Action

/**
 * Holds no state, so one shared instance serves every use; it only logs.
 */
object RescheduleFinallyAction : Action {
    @Throws(Throwable::class)
    override fun run() {
        LoggerProxy.delegate?.debug("NuguAlertDelegate", "[rescheduleAlerts] doFinally", null)
    }
}
