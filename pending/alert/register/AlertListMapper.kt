package alert.register

import alert.scheduler.AlertWithAssets
import app.dispatch2.ActionDispatcher
import jh.p_2
import app.functional.g_2

/**
 * kind 0 looks up one id as a one-element set. Any other kind maps each alert to (payload,
 * referrerDialogRequestId), keeping list order.
 */
class AlertListMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    g_2<Any, Any> {
    override fun a_6(input: Any): Any {
        return when (kind) {
            0 -> p_2(
                scheduler.alarmDao.getAlertsByIds(setOf(input as Long)),
                ActionDispatcher(input, 19)
            )
            else -> (input as List<AlertWithAssets>).map {
                Pair(
                    scheduler.toAlertPayloadWithAssets(it),
                    it.alert.referrerDialogRequestId
                )
            }
        }
    }
}
