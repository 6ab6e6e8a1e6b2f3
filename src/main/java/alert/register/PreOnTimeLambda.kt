/*
 * Logs a pre-on-time callback at debug level and forwards its string and Long, rebuilt as a new
 * pair, to the register's alertSnoozeOnTimeSubject.
 */
package alert.register

import app.logging.Logger

class PreOnTimeLambda(
    val register: AlertRegisterImpl
): Function1<Pair<String,Long>, Unit> {

    override fun invoke(pair: Pair<String, Long>) {
        Logger.debug(
            "NuguAlertRegister",
            "onPreOnTime (${pair.first}) (${
                pair.second
            })", null
        )
        register.alertSnoozeOnTimeSubject.onNext(pair.first to pair.second)
    }
}
