/*
 * Packs two unrelated callbacks into one class. Its three untyped constructor slots are cast
 * differently depending on which interface is called. As a Function it turns a (current time,
 * schedule time) pair into a Single that schedules an alert. As a BiConsumer it stores a mapped
 * script result and releases a waiting thread. Callers must pass the slot types each method casts
 * to, or the casts throw ClassCastException.
 */
package app.webview

import app.alert.NuguAlertDelegate
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import core.CoreUtils
import app.barcode.AppException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import app.alert.payload.DateFormats
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Function

/**
 * Serves both as the rescheduling function of [NuguAlertDelegate]
 * and as the result consumer of [JavaScriptFocusController].
 */
class AlertRescheduleHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?
) : BiConsumer<Any?, Any?>, Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        val delegate = first as NuguAlertDelegate
        val alert = second as AlertPayload
        val dialogId = third as String
        val times = input as Pair<*, *>
        val currentTime = (times.component1() as Number).toLong()
        val scheduleTime = (times.component2() as Number).toLong()
        val result: Single<AlertPayload>
        // A schedule time earlier than the current time fails the Single with an AppException of
        // code 1 instead of scheduling. Equal times still schedule, e.g. the pair (1000, 1000)
        // takes the else branch.
        if (scheduleTime < currentTime) {
            val message = "[reschedule] invalid schedule time (${DateFormats.formatTime(scheduleTime)})"
            result = Single.error<AlertPayload>(AppException(message, 1))
        } else {
            val message = "[reschedule] calculated time is ${DateFormats.formatTime(scheduleTime)}"
            CoreUtils.LOGGER.i("NuguAlertDelegate", message, null)
            // Every asset returned by getAssetWithDefault is mapped to the same schedule time.
            result = delegate.alertScheduler.scheduleAlert(
                alert,
                alert.getAssetWithDefault().map { asset: Asset -> Pair(asset, scheduleTime) }.toMap(),
                dialogId
            )
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?, error: Any?) {
        val callResult = first as Ref.ObjectRef<Any?>
        val resultMapper = second as (Any?) -> Any?
        val latch = third as CountDownLatch
        try {
            // On error the reference is left untouched, so the caller keeps the value it put
            // there.
            if (error == null) {
                val result = value as Array<String>
                callResult.element = resultMapper.invoke(result)
            }
        } finally {
            // Counting down in finally releases the waiting thread even if the cast or the mapper
            // throws.
            latch.countDown()
        }
    }
}
