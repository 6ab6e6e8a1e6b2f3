package alert.register

import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import jh.p_2
import app.functional.g_2

/**
 * kind 0 unregisters by the alert's token. Any other kind passes the snooze lookup for the entity,
 * together with AlarmPassthroughLambda, to p_2.
 */
class AlertMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    g_2<Any, Any> {
    override fun a_6(input: Any): Any {
        return when (kind) {
            0 -> scheduler.unregisterByToken2((input as AlertWithAssets).alert.token)
            else -> {
                val entity = input as AlertWithAssetsAndSnooze
                p_2(
                    scheduler.getAlarmForSnooze(entity),
                    AlarmPassthroughLambda(entity, 1)
                )
            }
        }
    }
}
