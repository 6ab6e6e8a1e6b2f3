/*
 * Builds a Completable on demand from an untyped target chosen by kind. Kind 0 fetches through the
 * coordinator's AuthManager, and every other kind runs the alert delegate's reschedule path. That
 * path loads alerts with their assets and filters them against the start of the current minute. It
 * then passes each alert to AlertDelegateLambda, and ends by deferring to PermissionErrorSupplier,
 * which reads a flag shared with that step.
 */
package app.alert.sync

import wg.w
import app.functional.w
import app.alert.AlertDelegateLambda
import app.alert.AlertInitSupplier
import app.alert.NuguAlertDelegate
import app.alert.PermissionErrorSupplier
import app.alert.RescheduleFinallyAction
import app.device2.FilterPredicate
import app.dispatch2.ResultMapper
import app.logging.Logger
import ha.AlertException
import ha.AndroidPermission
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.operators.completable.CompletableError

// Supplier that produces one of several values from its target, chosen by kind.
class DispatchSupplier(
    val target: Any,
    val kind: Int
) : Supplier<Completable> {

    override fun get(): Completable = when (kind) {
        KIND_AUTH_MANAGER -> (target as ObtaRoCoordinator).authManager.fetch()
        else -> {
            // KIND_DELEGATE_RESCHEDULE: full reschedule path.
            val delegate = target as NuguAlertDelegate
            Logger.shared.d("NuguAlertDelegate", "[rescheduleAlerts]", null)
            val completable: Completable
            if (!delegate.isReady()) {
                // When the delegate is not ready, the returned Completable fails with
                // AlertException(SCHEDULE_EXACT_ALARM) and the alert scheduler is never queried.
                completable = CompletableError(AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM))
            } else {
                // Start of the current minute
                val startTime = Ref.LongRef()
                val currentTimeMillis = System.currentTimeMillis()
                // Example: at 125,000 ms the remainder by 60,000 is 5,000, so startTime is
                // 120,000. It is computed once per get call, not once per subscription.
                startTime.element = currentTimeMillis - currentTimeMillis % TimeUnit.MINUTES.toMillis(1L)
                val hasPermission = Ref.BooleanRef()

                val alerts = Completable.defer(AlertInitSupplier(delegate, 0))
                    .andThen(delegate.alertScheduler.getAlertsWithAssets())
                val scheduled = alerts.flatMapObservable(ResultMapper.AS_ITERABLE).filter(FilterPredicate(startTime, 6))
                    .w(AlertDelegateLambda(delegate, startTime, hasPermission, 0))
                // PermissionErrorSupplier is deferred, so it reads hasPermission, which starts
                // false, only after every alert has passed the step above. RescheduleFinallyAction
                // then runs once on completion, error or disposal.
                completable = scheduled.ignoreElements()
                        .andThen(Completable.defer(PermissionErrorSupplier(hasPermission, 0)))
                        .doFinally(
                    RescheduleFinallyAction
                )
            }
            completable
        }
    }

    companion object {
        const val KIND_AUTH_MANAGER = 0
        const val KIND_DELEGATE_RESCHEDULE = 1
    }
}
