package alert.register

import app.alert.payload.Optional
import com.skt.nugu.agent.alert.agent.payload.Type
import java.util.concurrent.Callable

/**
 * The repository's alarm look-ups: kind 0, the stored alarm (with its snooze) of the token in
 * [timeValue], as an Optional; kind 1, the activated alarms with an asset due at [timeValue]
 * ("HHmm", local time).
 */
class Aligner(
    private val repository: AlertRepositoryImpl,
    private val timeValue: String,
    private val kind: Int
) : Callable<Any> {
    override fun call(): Any = when (kind) {
        0 -> Optional.ofNullable(repository.alarmDao.getSnooze(timeValue))
        1 -> repository.alarmDao.findAlertsByNameAndType(timeValue, Type.ALARM)
        else -> throw IllegalArgumentException("Aligner: no look-up of kind $kind")
    }
}
