/*
 * Supplies a deferred value chosen by kind. Kind 0 turns a shared BooleanRef into the Completable
 * used by rescheduling, kind 1 returns the captured NuguCallPayload, and any other kind returns
 * the captured SipSignalInfo.
 */
package app.alert

import ha.AlertException
import ha.AndroidPermission
import app.call2.SipSignalInfo
import app.logging.Logger
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.completable.CompletableError

class PermissionErrorSupplier(
    val permissionError: Any,
    val kind: Int
): Supplier<Any?> {
    override fun get(): Any? {
        when (kind) {
            0 -> {
                // The BooleanRef is held by reference and read only when get runs, so any change
                // made to it before then is seen here.
                val flag = permissionError as Ref.BooleanRef
                // A set flag becomes an AlertException naming SCHEDULE_EXACT_ALARM. An unset flag
                // returns Completable.complete().
                return if (flag.element) {
                    Logger.instance.d(
                        "NuguAlertDelegate",
                        "[rescheduleAlerts] occur PermissionException. please call after acquire SCHEDULE_EXACT_ALARM permission",
                        null
                    )
                    // Returning an error Completable instead of throwing delivers the failure to
                    // the subscriber through onError.
                    CompletableError(AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM))
                } else {
                    CompletableEmpty.INSTANCE
                }
            }
            1 -> {
                // The captured object must match the kind, or the cast throws ClassCastException.
                val payload = permissionError as NuguCallPayload
                return payload
            }
            else -> return permissionError as SipSignalInfo
        }
    }
}
