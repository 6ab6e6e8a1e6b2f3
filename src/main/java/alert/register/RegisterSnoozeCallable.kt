/*
 * Stores a snooze time in milliseconds against the alert's token through the owner's alert
 * register and logs the alert. It then returns the owner's payload conversion of the alert with
 * its assets.
 */
package alert.register

import alert.scheduler.AlertWithAssets
import app.logging.Logger
import java.util.concurrent.Callable

class RegisterSnoozeCallable(
    private val owner: AlertRepositoryImpl,
    private val alarmAndAssets: AlertWithAssets,
    private val timeMillis: Long
) : Callable<Any> {
    override fun call(): Any {
        owner.alertRegister.storeAlertTime(alarmAndAssets.alert.token, timeMillis)
        Logger.info(
            "NuguAlertScheduler",
            "[registerSnoozeAlarm] ${alarmAndAssets.alert}", null
        )
        return owner.toAlertPayloadWithAssets(alarmAndAssets)
    }
}
