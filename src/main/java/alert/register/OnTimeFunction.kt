/*
 * Logs an on-time callback with its Long value and forwards that value to the register's
 * alarmOnTimeSubject.
 */
package alert.register

import app.logging.Logger

class OnTimeFunction(
    private val receiver: AlertRegisterImpl
): Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        Logger.info(
            "NuguAlertRegister",
            "onTime (${
                p1
            })", null
        )
        receiver.alarmOnTimeSubject.onNext(p1)
    }
}
