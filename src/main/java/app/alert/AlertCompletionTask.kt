/*
 * Bundles five small alert actions into one ThrowingRunnable. The kind value picks the action, and
 * first and second carry its two inputs as Any, cast back only inside run, so a kind paired with
 * the wrong argument types fails there with a ClassCastException. Kind 0 checks an event against
 * the player, 1 passes delivered asset details to an observer, 2 and 3 delete by token through the
 * repository DAO, and any other kind hands a reference's value to a callback.
 */
package app.alert

import android.os.SystemClock
import alert.ontime.OnTimeAlertEvent
import alert.ontime.OnTimeSnoozeAlert
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import app.alert.payload.Optional
import app.app.exception.AlertException
import app.functional.ThrowingRunnable
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import kotlin.jvm.internal.Ref

class AlertCompletionTask constructor(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : ThrowingRunnable {

    override fun run() {
        when (kind) {
            0 -> {
                val e = first as OnTimeAlertEvent
                val p = second as NuguAlertPlayer

                if (e is OnTimeSnoozeAlert) {
                    LoggerProxy.delegate
                        ?.debug("NuguAlertPlayer", "[beforePlayCompletable] isSnooze. " +
                                "lastPlayState : ${p.alarmState}", null)
                    // Throwing ends run before the timestamp below is published, so a snooze event
                    // never records a time while the player is STARTED.
                    if (p.alarmState == PlaybackStatus.STARTED) {
                        throw AlertException(
                                "Snooze alarm can't wakeup other alarm playing.")
                    }
                }
                // Every other type, snooze events included, pushes the current elapsedRealtime.
                if (e.payload.alertType != Type.ACTION &&
                        e.payload.alertType != Type.SLEEP) {
                    p.elapsedTimePublisher.onNext(SystemClock.elapsedRealtime())
                }
            }
            1 -> {
                val d = first as MessageObserver
                val p = second as Optional<*>

                d.receiveDirectives((p.get() as AlertDeliveryPayload).assetDetails)
            }
            2 -> {
                val r = first as AlertRepositoryImpl
                val a = second as AlertWithAssets

                r.alarmDao.deleteAssets(a.alert.token)
            }
            3 -> {
                val r = first as AlertRepositoryImpl
                val c = second as AlertEntity

                r.alarmDao.deleteAlert(c.token)
            }
            else -> {
                val t = first as Ref.ObjectRef<*>
                val r = second as (Any?) -> Unit

                // The callback runs only when the reference holds a non-null value; null does
                // nothing.
                t.element?.also(r)
            }
        }
    }
}
