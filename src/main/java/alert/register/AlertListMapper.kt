/*
 * Maps alert data through scheduler according to kind. Kind 0 queries alarmDao for the single id
 * passed in and maps that result with ActionDispatcher keyed by the same id. Other kinds turn each
 * stored alert into a pair of its payload and referrer dialog request id, keeping list order.
 */
package alert.register

import alert.scheduler.AlertWithAssets
import app.dispatch2.ActionDispatcher
import io.reactivex.rxjava3.functions.Function

class AlertListMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> scheduler.alarmDao.getAlertsByIds(setOf(input as Long)).map(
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
