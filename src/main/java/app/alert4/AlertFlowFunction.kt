package app.alert4

import alert.register.AlarmTimeCalculator
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The repository's closing steps of a snooze, a removal and a cancel, by kind:
 * - 6 (repository, alarm): the snoozed alarm read back with its stored snooze, as a payload.
 * - 7 (alarm, repository): given the stored alarms ([AlertWithAssets]) that ring at the alarm's
 *   asset wake-up times, unregisters each of those times that no other alarm uses.
 * - 8 (repository, payload): registers the alert-confirmed time of the alarm found by the
 *   payload's token ([Optional]); an absent alarm answers false.
 */
class AlertFlowFunction(val first: Any, val second: Any, val kind: Int) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = when (kind) {
        6 -> {
            val repository = first as AlertRepositoryImpl
            val token = (second as AlertWithAssets).alert.token
            Single.fromCallable {
                val stored = repository.alarmDao.getSnooze(token)
                    ?: throw RuntimeException("Failed to find alarm by token ($token)")
                repository.toAlertPayload(stored)
            }
        }
        7 -> {
            val alarm = first as AlertWithAssetsAndSnooze
            val repository = second as AlertRepositoryImpl
            val others = (value as List<*>).map { it as AlertWithAssets }.filter { it.alert.token != alarm.alert.token }
            val usedTimes = others.flatMap { it.assetList }.map { it.wakeupTime }.toSet()
            alarm.assetList.map { it.wakeupTime }.toSet().filter { it !in usedTimes }.forEach {
                repository.alertRegister.deleteAlert(it)
            }
            Single.just(true)
        }
        else -> {
            val repository = first as AlertRepositoryImpl
            val payload = second as AlertPayload
            val found = value as Optional<*>
            if (found.isPresent()) {
                Single.fromCallable(
                    AlarmTimeCalculator(found.get() as AlertWithAssets, payload.alertConfirmedInMilliseconds ?: 0L, repository, 1)
                ).subscribeOn(repository.workScheduler)
            } else {
                Single.just(false)
            }
        }
    }
}
