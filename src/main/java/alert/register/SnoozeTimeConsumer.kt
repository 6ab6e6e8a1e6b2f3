/*
 * Logs a snooze token and its wakeup time, then pushes the same pair into alertRegister's
 * cancelSnooze subject. getPendingAlerts exposes that subject, and storeAlertTime also feeds it
 * when a time is already due.
 */
package alert.register

import app.alert.payload.DateFormats
import app.logging.Logger

private const val TAG = "NuguAlertRegister"

internal class SnoozeTimeConsumer(val alertRegister: AlertRegisterImpl) :
    ((Pair<String, Long>) -> Unit) {
    override fun invoke(pair: Pair<String, Long>) {
        val (token, wakeupTime) = pair
        Logger.i(
            TAG,
            "onSnoozeTime (" +
                    token +
                    ") (" +
                    DateFormats.formatIsoDate(wakeupTime) +
                    ")",
            null
        )
        alertRegister.cancelSnooze.onNext(Pair(token, wakeupTime))
    }
}
