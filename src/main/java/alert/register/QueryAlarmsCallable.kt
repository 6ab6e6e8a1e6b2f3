/*
 * Returns the owner DAO's alerts that match an enabled flag and a Type, typed as Any, so callers
 * must cast the result.
 */
package alert.register

import com.skt.nugu.agent.alert.agent.payload.Type
import java.util.concurrent.Callable

class QueryAlarmsCallable(
    private val owner: AlertRepositoryImpl,
    private val enabled: Boolean,
    private val type: Type
) : Callable<Any> {
    override fun call(): Any {
        return owner.alarmDao.getAlertByStatus(enabled, type)
    }
}
