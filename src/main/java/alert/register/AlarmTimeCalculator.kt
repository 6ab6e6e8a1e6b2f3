package alert.register

import alert.scheduler.AlertWithAssets
import app.alert.payload.DateFormats
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.DaysOfWeek
import com.skt.nugu.agent.alert.agent.payload.RepeatType
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.Callable

/**
 * The repository's alarm-time work, run from a Single.
 * - (alert, repository, now): answers (now, the alert's next time): a one-shot's scheduled time, or
 *   null when it is already past; a repeating alarm's next time of day after now, on the next day
 *   (DAILY) or the next listed weekday (WEEKLY), holidays passed over when it skips them.
 * - (alertWithAssets, offset, repository, kind): registers with the alert register the time of a
 *   stored, active alert's next ring, less [offset] for its assets (kind 0, assetRequiredInMilliseconds)
 *   or plus [offset] for its confirmation (kind 1, alertConfirmedInMilliseconds); answers whether
 *   there was a next time to register.
 */
class AlarmTimeCalculator<T : Any> private constructor(
    val alert: Any,
    val repository: AlertRepositoryImpl,
    val now: Long,
    val offset: Long,
    val kind: Int
) : Callable<T> {

    companion object {
        operator fun invoke(alert: AlertPayload, repository: AlertRepositoryImpl, now: Long) =
            AlarmTimeCalculator<Pair<Long, Long?>>(alert, repository, now, 0L, -1)

        operator fun invoke(
            alert: AlertWithAssets,
            offset: Long,
            repository: AlertRepositoryImpl,
            kind: Int
        ) = AlarmTimeCalculator<Boolean>(alert, repository, System.currentTimeMillis(), offset, kind)
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (kind) {
        0, 1 -> {
            val payload = repository.toAlertPayloadWithAssets(alert as AlertWithAssets)
            val next = if (payload.activation) nextTime(payload) else null
            if (next != null) {
                if (kind == 0) {
                    repository.alertRegister.saveAlarm(payload.token, next - offset)
                } else {
                    repository.alertRegister.storeAlertDuration(payload.token, next + offset)
                }
            }
            next != null
        }
        else -> Pair(now, nextTime(alert as AlertPayload))
    } as T

    private fun nextTime(alert: AlertPayload): Long? {
        val repeat = alert.repeat
        if (repeat == null) {
            val scheduled = alert.scheduleTimestamp
            return if (scheduled > now) scheduled else null
        }
        val timeOfDay = Calendar.getInstance().apply { timeInMillis = alert.scheduleTimestamp }
        val next = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
            set(Calendar.SECOND, timeOfDay.get(Calendar.SECOND))
            set(Calendar.MILLISECOND, 0)
        }
        if (next.timeInMillis <= now) next.add(Calendar.DAY_OF_MONTH, 1)
        val days = repeat.daysOfWeek.orEmpty().map { dayOfWeek(it) }.toSet()
        // A year of days covers every weekday and holiday run; past it there is no next time.
        repeat(366) {
            val weekdayFits = repeat.type != RepeatType.WEEKLY || next.get(Calendar.DAY_OF_WEEK) in days
            val holiday = repeat.skippable?.skipHolidays == true && repository.isScheduleValid(
                TimeZone.getDefault().id,
                DateFormats.formatHolidayDate(next.timeInMillis)
            )
            if (weekdayFits && !holiday) return next.timeInMillis
            next.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }

    private fun dayOfWeek(day: DaysOfWeek): Int = when (day) {
        DaysOfWeek.MON -> Calendar.MONDAY
        DaysOfWeek.TUE -> Calendar.TUESDAY
        DaysOfWeek.WED -> Calendar.WEDNESDAY
        DaysOfWeek.THU -> Calendar.THURSDAY
        DaysOfWeek.FRI -> Calendar.FRIDAY
        DaysOfWeek.SAT -> Calendar.SATURDAY
        DaysOfWeek.SUN -> Calendar.SUNDAY
    }
}
