/*
 * Logs a confirmed alert's token and wakeup time, then re-emits the same pair on alertRegister's
 * alertConfirmedOnTimeSubject, which getActiveAlerts exposes. Since that subject does not replay,
 * only subscribers already attached receive it.
 */
package alert.register

import app.alert.payload.DateFormats
import app.logging.Logger

private const val TAG = "NuguAlertRegister"

internal class AlertConfirmedTimeConsumer(val alertRegister: AlertRegisterImpl) :
    ((Pair<String, Long>) -> Unit) {
    override fun invoke(pair: Pair<String, Long>) {
        val (token, wakeupTime) = pair
        Logger.i(
            TAG,
            "onAlertConfirmedTime (" +
                    token +
                    ") (" +
                    DateFormats.formatIsoDate(wakeupTime) +
                    ")",
            null
        )
        alertRegister.alertConfirmedOnTimeSubject.onNext(Pair(token, wakeupTime))
    }
}
