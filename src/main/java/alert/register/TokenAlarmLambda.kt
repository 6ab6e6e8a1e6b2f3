package alert.register

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Follows a change of an alarm's activation: once the stored state changed, the alarm's wake-up
 * times are set again when [enabled], or cancelled when not (times that another activated alarm
 * still uses stay set). A change that touched no row yields false.
 */
class TokenAlarmLambda(
    private val repository: AlertRepositoryImpl,
    private val token: String,
    private val enabled: Boolean
) : Function<Boolean, SingleSource<Boolean>> {
    override fun apply(updated: Boolean): SingleSource<Boolean> {
        if (!updated) {
            return Single.just(false)
        }
        return Single.fromCallable {
            val alarm = repository.alarmDao.findByToken(token)
                ?: throw RuntimeException("Failed to find alarm by token ($token)")
            val wakeupTimes = alarm.assetList.map { it.wakeupTime }.toSet()
            if (enabled) {
                // AlertDataStore.removeAlert sets the alarm for a wake-up time.
                wakeupTimes.forEach { repository.alertRegister.removeAlert(it) }
            } else {
                val usedTimes = repository.alarmDao.getAlertsByIds(wakeupTimes).blockingGet()
                    .filter { it.alert.token != token && it.alert.activation }
                    .flatMap { it.assetList }
                    .map { it.wakeupTime }
                    .toSet()
                wakeupTimes.filter { it !in usedTimes }.forEach { repository.alertRegister.deleteAlert(it) }
            }
            true
        }.subscribeOn(repository.workScheduler)
    }
}
