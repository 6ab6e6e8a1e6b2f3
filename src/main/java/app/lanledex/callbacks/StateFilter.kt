/*
 * Predicate whose test is chosen by kind, with one shared instance for each kind in the companion.
 * Each kind casts its input to a different type, so an input of the wrong type throws
 * ClassCastException. Any kind above 9 tests for RegistrationState.REGISTERED.
 */
package app.lanledex.callbacks

import com.skt.nugu.agent.nugucall.agent.CallDirection
import app.alarm.AlarmStatus
import app.alert.AlertState
import app.call.CallStateInfo
import app.call2.RegistrationState
import app.connection.ConnectionState
import app.alert.payload.Optional
import app.stb.devicesync.NuguPlayState
import io.reactivex.rxjava3.functions.Predicate

class StateFilter(
    val kind: Int
) : Predicate<Any> {

    override fun test(obj: Any): Boolean = when (kind) {
        // Only a present Boolean true passes; an absent value or false fails.
        0 -> (obj as Optional<*>).value == true
        1 -> (obj as NuguPlayState) == NuguPlayState.AVAILABLE
        2 -> (obj as Pair<*, *>).second == CallDirection.Incoming
        3 -> {
            val info = obj as CallStateInfo
            val direction = info.direction
            // This reduces to direction != Outgoing: Incoming passes, Outgoing fails, and a null
            // direction (no ringing call) passes.
            !(direction == CallDirection.Outgoing && direction != CallDirection.Incoming)
        }
        4 -> (obj as Optional<*>).isPresent()
        5 -> {
            val state = obj as AlertState
            // Accepting both states lets the filter match an alert from preparation through
            // playback.
            state == AlertState.PREPARED || state == AlertState.STARTED
        }
        6 -> (obj as ConnectionState.Status) == ConnectionState.Status.CONNECTED
        7 -> (obj as AlarmStatus) == AlarmStatus.END
        8 -> (obj as AlertState) == AlertState.FINISHED
        9 -> (obj as AlertState) == AlertState.FINISHED
        else -> (obj as RegistrationState) == RegistrationState.REGISTERED
    }

    companion object {
        val SYNC_ENABLED = StateFilter(0)
        val NETWORK_AVAILABLE = StateFilter(1)
        val CALL_INCOMING = StateFilter(2)
        val NOT_OUTGOING = StateFilter(3)
        val VALUE_PRESENT = StateFilter(4)
        val PREPARED_OR_STARTED = StateFilter(5)
        val CONNECTED = StateFilter(6)
        val ALARM_END = StateFilter(7)
        val ALERT_FINISHED = StateFilter(8)
        val PLAYBACK_FINISHED = StateFilter(9)
        val REGISTERED = StateFilter(10)
    }
}

/** Which way the ringing call goes; null when no call rings (idle or established). */
internal val CallStateInfo.direction: CallDirection?
    get() = when (state) {
        com.skt.nugu.agent.nugucall.agent.CallState.Incoming -> CallDirection.Incoming
        com.skt.nugu.agent.nugucall.agent.CallState.Outgoing -> CallDirection.Outgoing
        else -> null
    }
