package app.alert4

import alert.register.AlertRepositoryImpl
import alert.register.RegisterSnoozeCallable
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The repository's steps between finding a stored alarm and scheduling it, by kind:
 * - 4 (alarm, repository): the stored snooze ([SnoozeEntity]) of [first] is registered with the
 *   alarm manager at its time; emits the alarm's payload.
 * - 5 (payload, repository): the alarm found by the payload's token ([Optional]) with its snooze,
 *   for the update that follows; an absent alarm is an error naming the token.
 */
class AlertSwitchFunction(val first: Any, val second: Any, val kind: Int) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        val repository = second as AlertRepositoryImpl
        return when (kind) {
            4 -> {
                val alarm = first as AlertWithAssets
                val snooze = value as SnoozeEntity
                Single.fromCallable(RegisterSnoozeCallable(repository, alarm, snooze.scheduledTime))
            }
            else -> {
                val payload = first as AlertPayload
                val found = value as Optional<*>
                if (found.isPresent()) {
                    val alarm = found.get() as AlertWithAssets
                    Single.just(AlertWithAssetsAndSnooze().also {
                        it.alert = alarm.alert
                        it.assetList = alarm.assetList
                        it.snooze = repository.alarmDao.getSnooze(payload.token)?.snooze
                    })
                } else {
                    Single.error<Any>(RuntimeException("Failed to find alarm by token (${payload.token})"))
                }
            }
        }
    }
}
