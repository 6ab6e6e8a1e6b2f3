package alert.register

import com.skt.nugu.agent.alert.agent.payload.Type
import java.util.concurrent.Callable

/**
 * The repository's alarm look-up by time of day. Only kind 1 is called: the activated alarms with
 * an asset due at [timeValue] ("HHmm", local time).
 */
class Aligner(
    private val repository: AlertRepositoryImpl,
    private val timeValue: String,
    private val kind: Int
) : Callable<Any> {
    override fun call(): Any = when (kind) {
        1 -> repository.alarmDao.findAlertsByNameAndType(timeValue, Type.ALARM)
        else -> throw IllegalArgumentException("Aligner: no look-up of kind $kind")
    }
}
