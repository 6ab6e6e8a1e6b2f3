/*
 * Adapts two unrelated operations to the RxJava Function interface, with kind choosing which one
 * runs. With kind 0 the input is an alert triple. Repeating or future alerts are postponed. Past
 * one-time timers and sleep alerts are removed. Other past one-time alerts are disabled if they
 * are still active. Any other kind wraps a caller-URI task for the CallManager2 owner in an
 * Observable.
 */
package app.alert

import wg.o
import android.net.Uri
import app.call2.CallManager2
import app.logging.Logger
import app.alarm.SwitchOperator
import app.function.AlertFunctions
import alert.register.CallerUriTask
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Function

class AlertDelegateLambda(
        val owner: Any,
        val captured: Any,
        val extra: Any?,
        val kind: Int
) : Function<Any, Any> {
    /**
     * kind picks the cast set: 0 expects a NuguAlertDelegate owner, LongRef, BooleanRef and a Triple;
     * any other value expects CallManager2, a Uri, a nullable String and Unit. A mismatched type
     * throws ClassCastException.
     */
    override fun apply(x: Any): Any = when (kind) {
        0 -> (owner as NuguAlertDelegate).run {
            val currentTime = captured as Ref.LongRef
            val isPermissionError = extra as Ref.BooleanRef
            x as Triple<AlertPayload, Map<String, Any>?, String>
            val (alert, _, alertId) = x
            when {
                // Repeating alerts and alerts scheduled in the future go back onto the schedule,
                // using currentTime.element as the reference time and handing the
                // isPermissionError flag to SwitchOperator with mode 9.
                alert.repeat != null || alert.scheduleTimestamp > System.currentTimeMillis() -> {
                    Logger.DEFAULT.i("NuguAlertDelegate", "[rescheduleAlerts] schedule again ($alert)", null)
                    postponeAlert(alert, alertId, currentTime.element)
                            .o(SwitchOperator(isPermissionError, 9))
                }
                // one-time alert whose schedule time has already passed
                else -> if (alert.repeat == null && alert.scheduleTimestamp < System.currentTimeMillis()) {
                    when (alert.alertType) {
                        Type.TIMER, Type.SLEEP -> {
                            Logger.DEFAULT.i("NuguAlertDelegate",
                                    "[disableOneTimeAlertOverScheduleTime] remove timer or sleep ($alert)", null)
                            // Timers and sleep alerts are removed instead of disabled: the token
                            // is looked up as a one-element list and the result is mapped through
                            // REMOVE_RESULT.
                            fetchAlertIds(listOf(alert.token)).flatMap(AlertFunctions.REMOVE_RESULT)
                        }
                        else -> if (alert.activation) {
                            Logger.DEFAULT.i("NuguAlertDelegate",
                                    "[disableOneTimeAlertOverScheduleTime] disable ($alert)", null)
                            // An active past alert is switched off by its token instead of being
                            // removed.
                            setEnabled(alert.token, false)
                        } else {
                            Logger.DEFAULT.i("NuguAlertDelegate",
                                    "[disableOneTimeAlertOverScheduleTime] already disabled ($alert). do nothing.", null)
                            Single.just(true)
                        }
                    }
                } else {
                    // Covers a one-time alert whose timestamp is not strictly before the second
                    // clock read, for example one equal to it; nothing changes and true is
                    // emitted.
                    Single.just(true)
                }
            }
        }
        else -> (owner as CallManager2).run {
            val callerUri = captured as Uri
            val sessionId = extra as String?
            x as Unit
            // The URI task runs only when the Observable is subscribed; the Unit input carries no
            // data.
            Observable.fromCallable(CallerUriTask(this, callerUri, sessionId, 1))
        }
    }
}
