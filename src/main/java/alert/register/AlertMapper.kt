package alert.register

import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import io.reactivex.rxjava3.functions.Function

/**
 * kind 0 unregisters by the alert's token. Any other kind passes the snooze lookup for the entity,
 * together with AlarmPassthroughLambda, to Single.map.
 */
class AlertMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> scheduler.unregisterByToken2((input as AlertWithAssets).alert.token)
            else -> {
                val entity = input as AlertWithAssetsAndSnooze
                scheduler.getAlarmByWakeupTime(entity).map(
                    AlarmPassthroughLambda(entity, 1)
                )
            }
        }
    }
}
