package alert.register

import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The second half of rescheduling a snooze, after the old registration was dropped: stores the
 * snooze with its new duration and wake-up time and sets its alarm in place of the old one.
 */
class SnoozeAlarmLambda(
    private val snoozePayload: SnoozePayload,
    private val snoozeDuration: Long,
    private val snoozeWakeupTime: Long,
    private val repository: AlertRepositoryImpl
) : Function<Any?, Single<Boolean>> {
    override fun apply(unregistered: Any?): Single<Boolean> = Single.fromCallable {
        val token = snoozePayload.token
        val entity = SnoozeEntity(snoozePayload.playServiceId, snoozeDuration, snoozeWakeupTime, token)
        val snoozeInsertId = repository.alarmDao.insertSnooze(entity)
        if (snoozeInsertId < 0) {
            throw RuntimeException("failed to insert snooze $snoozeInsertId")
        }
        // The old snooze alarm matches by token only, so it is cancelled before the new one is set.
        repository.alertRegister.setAlertTime(token, snoozeWakeupTime)
        repository.alertRegister.storeAlertTime(token, snoozeWakeupTime)
        true
    }.subscribeOn(repository.workScheduler)
}
