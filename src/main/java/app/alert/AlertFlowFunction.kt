/*
 * Holds two unrelated continuations, chosen by kind. Kind 0 continues alert scheduling once an
 * AlertPayload result arrives; any other kind continues call handling once a SIP signal arrives.
 * target, extra and result are cast per branch, so a caller must pass the types its kind expects
 * or the cast throws ClassCastException.
 */
package app.alert

import android.net.Uri
import app.alert4.DispatchCallback
import app.call2.CallSignalHandler
import app.call2.SipSignalInfo
import app.call2.SipSignalType
import app.alarm.StepFunction
import app.functional.flatMap
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty

class AlertFlowFunction(
    val target: Any,
    val extra: Any,
    val dialogId: String?,
    val kind: Int
): Function<Any?, Any?> {
    override fun apply(result: Any?): Any? {
        when (kind) {
            0 -> {
                val alarmPayload = target as AlertPayload
                val delegate = extra as NuguAlertDelegate
                val payload = result as AlertPayload
                // In kind 0 dialogId must be non-null, or the !! throws NullPointerException.
                val id = dialogId!!
                // The activation flag is read from the captured payload, while scheduling uses the
                // result payload. An active alarm runs wakeup calculation, dispatch, a step,
                // disabling and asset handling as chained flatMaps in that order.
                return if (alarmPayload.activation) {
                    val wakeup = delegate.calculateNextWakeupTime(payload, System.currentTimeMillis()).flatMap(
                        DispatchCallback(payload, delegate, 5)
                    )
                    val stepped = wakeup.flatMap(StepFunction(delegate, payload, id, 4))
                    val disabled = stepped.flatMap(DisableAlertFunction(delegate, 1))
                    disabled.flatMap(AssetFunction(delegate, payload, id, 0))
                } else {
                    delegate.calculateNextWakeupTime(payload, System.currentTimeMillis()).flatMap(
                        AssetFunction(delegate, payload, id, 1)
                    )
                }
            }
            else -> {
                val handler = target as CallSignalHandler
                val callerUri = extra as Uri
                val signal = result as SipSignalInfo
                // An incoming-call signal completes at once with no action. Other signals run
                // beforeCall, handleCall and afterCall one after another through andThen.
                return if (signal.type == SipSignalType.CALL_INCOMING) {
                    CompletableEmpty.INSTANCE
                } else {
                    handler.beforeCall().andThen(handler.handleCall(callerUri, handler.toCallData(dialogId)).andThen(handler.afterCall()))
                }
            }
        }
    }
}
