/*
 * Maps user-login events onto alarm upkeep. Kind 0 turns any input into the client manager's user
 * id stream. Every other kind takes a (previous, current) pair of Optional user ids and returns a
 * Completable chosen from three cases. An empty current id, or a move away from a non-empty
 * previous id, deletes all alarms before a follow-up action; a first login only starts the
 * deferred sync action.
 */
package app.lanledex.callbacks

import android.util.Log
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import app.logging3.DebugFlags
import app.dispatch.TaskRunnable
import app.device.session.DispatchRunnable
import app.alert.payload.Optional
import app.globalkey.DeferredActionRunnable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

class AlertSyncMapper(
    val alertModel: NuguServiceAlertModel,
    val kind: Int
) : Function<Any, Any> {

    override fun apply(o: Any): Any = when (kind) {
        // The input is ignored here; only kind 0 yields a stream rather than a Completable.
        0 -> alertModel.clientManager.observeUserId()
        else -> {
            val pair = o as Pair<*, *>
            val previous = pair.component1() as Optional<*>
            val current = pair.component2() as Optional<*>
            if (DebugFlags.logEnabled) {
                Log.d("NuguServiceAlertModel", "[observeEvents] ($previous) -> ($current)")
            }
            val id = current.value as String?
            val result: Completable
            // Checked first, so logging out deletes alarms even when no id was held before: ("u1",
            // empty) and (empty, empty) both land here.
            if (id.isNullOrEmpty()) {
                if (DebugFlags.logEnabled) {
                    Log.d("NuguServiceAlertModel", "[observeEvents] User is id empty. Delete all alarms")
                }
                val completable = alertModel.alarmManager.deleteAllAlarms()
                val task = TaskRunnable(alertModel, 3)
                // andThen runs the follow-up task only after deleteAllAlarms completes, and not at
                // all if deletion fails.
                result = completable.andThen(CompletableFromAction(task))
            } else if (previous.isPresent() && (previous.get() as CharSequence).isNotEmpty()) {
                if (DebugFlags.logEnabled) {
                    Log.d("NuguServiceAlertModel", "[syncAlert] User is id changed. Delete all alarms")
                }
                val completable = alertModel.alarmManager.deleteAllAlarms()
                val dispatch = DispatchRunnable(alertModel, 3)
                result = completable.andThen(CompletableFromAction(dispatch))
            } else {
                if (DebugFlags.logEnabled) {
                    Log.d("NuguServiceAlertModel", "[observeEvents] User has been logged in. Start sync")
                }
                val deferred = DeferredActionRunnable(alertModel, 2)
                result = CompletableFromAction(deferred)
            }
            result
        }
    }
}
