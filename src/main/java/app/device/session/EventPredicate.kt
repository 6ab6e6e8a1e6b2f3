/*
 * A predicate whose integer kind picks one test on an untyped value, used as a stream filter
 * through the companion's named instances. Most kinds compare a state, or the first or second part
 * of a Pair, with one constant. Kind 14 instead checks a pair of times through the alert receiver.
 * A value of the wrong type throws ClassCastException instead of failing the test.
 */
package app.device.session

import app.alert.AlertState
import app.alert.OnTimeState
import app.call.CallStateInfo
import app.call2.RegistrationState
import app.call2.SipSignalInfo
import app.channel.ChannelMessage
import transport.TransportError
import app.functional.ThrowingPredicate
import app.speech2.SpeechDetector
import app.state.DeviceState
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import app.events2.DirectiveEvent

class EventPredicate(val kind: Int) : ThrowingPredicate<Any> {

    override fun test(pf: Any): Boolean {
        // Any kind without its own branch, including 18, uses the incoming-registration test at
        // the end.
        return when (kind) {
            0 -> (pf as Pair<*, *>).first == TransportError.ConnectionStatus.CONNECTED
            17 -> (pf as SipSignalInfo).state != RegistrationState.CALL_DISCONNECTED
            15 -> (pf as CallStateInfo).state == CallState.Incoming
            13 -> pf == AlertState.ERROR
            // Both validity checks get the same tag string, and && skips the invoke-time check
            // once the wakeup time fails.
            14 -> {
                // The on-time subject carries (wakeup time, invoke time).
                val (wakeupTime, invokedTime) = pf as Pair<Long, Long>
                "observeAlertOnTime".run {
                    AlertBroadcastReceiver.isWakeupTimeValid(wakeupTime, this) &&
                    AlertBroadcastReceiver.isInvokedTimeValid(invokedTime, this)
                }
            }
            // Equality with false holds only for a Boolean false; null or any other value gives
            // false.
            16 -> pf == false
            1 -> (pf as Pair<*, *>).second == Status.DEADLINE_EXCEEDED
            11 -> pf == OnTimeState.END
            2 -> (pf as Pair<*, *>).first == TransportError.ConnectionStatus.DISCONNECTED
            6 -> (pf as Pair<*, *>).first == ChannelMessage.FOREGROUND
            7 -> pf == SpeechDetector.DetectorState.STOP
            // Holds only when the wrapped value equals false; kind 9 tests presence alone.
            8 -> (pf as Optional<*>).value == false
            9 -> (pf as Optional<*>).isPresent()
            // Passes every directive whose namespace is anything but exactly "Display".
            3 -> (pf as DirectiveEvent).directive.namespace != "Display"
            5 -> pf == DeviceState.AVAILABLE
            10 -> pf == OnTimeState.NEED_INITIALIZE
            12 -> pf == AlertState.STARTED
            // A type check, not an equality test: a first element of any EventMessageRequest type
            // passes.
            4 -> (pf as Pair<*, *>).first is EventMessageRequest

            else -> (pf as SipSignalInfo).state == RegistrationState.CALL_INCOMING
        }
    }

    companion object {
        /** A false flag, as the beep player's wait reads it: no beep is playing. */
        @JvmField
        val FILTER = EventPredicate(16)

        @JvmField
        val CALL_NOT_DISCONNECTED = EventPredicate(17)

        /**
         * Kind 18 has no branch of its own and is handled by the else case.
         */
        @JvmField
        val CALL_INCOMING = EventPredicate(18)

        @JvmField
        val CALL_INCOMING_CHECK = EventPredicate(15)

        @JvmField
        val AVAILABLE_STATE = EventPredicate(5)

        @JvmField
        val END_STATE = EventPredicate(11)

        @JvmField
        val EVENT_REQUEST = EventPredicate(4)

        @JvmField
        val CONNECTED_PAIR = EventPredicate(0)

        @JvmField
        val FOREGROUND_STATE = EventPredicate(6)

        @JvmField
        val DISCONNECTED_PAIR = EventPredicate(2)

        @JvmField
        val NEED_CHECK_FLAG = EventPredicate(9)

        @JvmField
        val DEADLINE_EXCEEDED_PAIR = EventPredicate(1)

        @JvmField
        val NOT_REQUESTED_FLAG = EventPredicate(8)

        @JvmField
        val NOT_DISPLAY_NAMESPACE = EventPredicate(3)

        @JvmField
        val ALERT_ON_TIME = EventPredicate(14)

        /**
         * Uses the same kind as FILTER, so both names run the same false-value test.
         */
        @JvmField
        val FALSE_FLAG = EventPredicate(16)

        @JvmField
        val NEED_INITIALIZE = EventPredicate(10)

        @JvmField
        val STARTED_STATE = EventPredicate(12)

        @JvmField
        val ERROR_STATE = EventPredicate(13)

        @JvmField
        val STOP_COMMAND = EventPredicate(7)
    }
}
