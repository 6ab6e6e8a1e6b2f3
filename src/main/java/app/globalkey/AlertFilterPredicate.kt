/*
 * Holds thirteen stream filters in one class, each picked by kind and exposed as a shared
 * companion constant such as STOP_STATE. test casts param to the type its branch expects, so a
 * constant given the wrong element type throws ClassCastException rather than returning false.
 * Most branches are pure checks; kind 7 also logs.
 */
package app.globalkey

import alert.ontime.OnTimeAlertEvent
import app.alert.AlertState
import app.functional.ThrowingPredicate
import app.speech2.SpeechDetector
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Directive
import nugulog.NuguLogger

class AlertFilterPredicate(val kind: Int) : ThrowingPredicate<Any> {

    override fun test(param: Any): Boolean {
        when (kind) {
            0 -> {
                return param == SpeechDetector.DetectorState.STOP
            }

            1 -> {
                // The pair's second element may be null. A null or finished attachment is dropped,
                // so only chunks still in progress pass.
                val attachment = (param as Pair<*, *>).component2() as AttachmentMessage?
                return attachment != null && !attachment.isEnd()
            }

            2 -> {
                return (param as Directive).getName() != "NotifyResult"
            }

            3 -> {
                return param == CallState.Idle
            }

            4 -> {
                return param == CallState.Idle
            }

            5 -> {
                val namespace = (param as Directive).getNamespace()
                // Any directive outside these three namespaces passes; the comparison is exact and
                // case-sensitive.
                return namespace != "ASR" && namespace != "System" && namespace != "Sound"
            }

            6 -> {
                val list = param as List<*>
                return !list.isEmpty()
            }

            7 -> {
                // Returns true for every throwable after logging it, with the message and the
                // stack trace as two separate entries.
                val throwable = param as Throwable
                NuguLogger.delegate.debug("NuguAlertAgent", "[observeStreams] retry internal alarm stream", null)
                NuguLogger.delegate.debug("NuguAlertAgent", "", throwable)
                return true
            }

            8 -> {
                val assetRequiredInMilliseconds: Long =
                    (param as OnTimeAlertEvent).payload.assetRequiredInMilliseconds ?: 0L
                return assetRequiredInMilliseconds > 0L
            }

            9 -> {
                return param == AlertState.FINISHED
            }

            10 -> {
                return param == AlertState.STARTED
            }

            11 -> {
                // The triple's first element is unused, and both times accept any Number widened
                // to Long. The wakeup time is checked only once the invoked time is valid, so both
                // must pass.
                val triple = param as Triple<*, *, *>
                val wakeupTime = (triple.second as Number).toLong()
                val invokedTime = (triple.third as Number).toLong()
                if (AlertBroadcastReceiver.isInvokedTimeValid(invokedTime, "observeAlertConfirmedOnTime")) {
                    return AlertBroadcastReceiver.isWakeupTimeValid(wakeupTime, "observeAlertConfirmedOnTime")
                }
                return false
            }

            else -> {
                // Kind 12, which is DELEGATE_CHECK, and any other unlisted kind treat param as an
                // Optional and pass when it holds a value.
                return (param as Optional<*>).isPresent()
            }
        }
    }

    companion object {
        @JvmField
        val STOP_STATE = AlertFilterPredicate(0)

        @JvmField
        val NON_FINAL_ATTACHMENT = AlertFilterPredicate(1)

        @JvmField
        val NOT_NOTIFY_RESULT = AlertFilterPredicate(2)

        @JvmField
        val NUGU_CALL_IDLE = AlertFilterPredicate(3)

        @JvmField
        val NUGU_CALL_IDLE_CHECK = AlertFilterPredicate(4)

        @JvmField
        val NOT_SYSTEM_NAMESPACE = AlertFilterPredicate(5)

        @JvmField
        val NON_EMPTY_LIST = AlertFilterPredicate(6)

        @JvmField
        val ALERT_STREAM_RETRY = AlertFilterPredicate(7)

        @JvmField
        val ASSET_REQUIRED_POSITIVE = AlertFilterPredicate(8)

        @JvmField
        val FINISHED_STATE = AlertFilterPredicate(9)

        @JvmField
        val STARTED_STATE = AlertFilterPredicate(10)

        @JvmField
        val ALERT_CONFIRMED_ON_TIME = AlertFilterPredicate(11)

        @JvmField
        val DELEGATE_CHECK = AlertFilterPredicate(12)
    }
}
