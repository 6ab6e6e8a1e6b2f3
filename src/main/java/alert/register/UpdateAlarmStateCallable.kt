/*
 * Sets an alert's enabled flag by token and stamps it with the current time. Returns true only
 * when the DAO reports more than zero rows changed.
 */
package alert.register

import java.util.concurrent.Callable

class UpdateAlarmStateCallable(
    private val owner: AlertRepositoryImpl,
    private val token: String,
    private val enabled: Boolean
) : Callable<Boolean> {
    override fun call(): Boolean {
        return owner.alarmDao.updateAlertState(
            token,
            enabled,
            System.currentTimeMillis()
        ) > 0
    }
}
