/*
 * Builds a snooze record for an alert that falls due a payload-given number of seconds from now.
 * It stores the record through the owner's alarm DAO and returns it, throwing when the insert
 * returns a negative id.
 */
package alert.register

import alert.scheduler.AlertWithAssets
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import java.util.Calendar
import java.util.concurrent.Callable

class CreateSnoozeEntityCallable(
    private val alarmAndAssets: AlertWithAssets,
    private val snoozePayload: SnoozePayload,
    private val owner: AlertRepositoryImpl
) : Callable<SnoozeEntity> {
    override fun call(): SnoozeEntity {
        val entity = SnoozeEntity(
            alarmAndAssets.alert.playServiceId,
            snoozePayload.durationInSec,
            // Snooze time is truncated to the start of its minute
            Calendar.getInstance().apply {
                // Example: with durationInSec 300 and the clock at 10:02:45.500, the sum is
                // 10:07:45.500, and the two set calls below trim it to 10:07:00.000.
                timeInMillis =
                    System.currentTimeMillis() + snoozePayload.durationInSec * 1000
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis,
            alarmAndAssets.alert.token
        )

        val snoozeInsertId = owner.alarmDao.insertSnooze(entity)
        if (snoozeInsertId < 0) {
            throw RuntimeException("failed to insert snooze ${snoozeInsertId}")
        }

        return entity
    }
}
