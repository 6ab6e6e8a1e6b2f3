/*
 * Filters untyped stream items by an integer code that picks which check test runs. The
 * companion's instances cover codes 0 to 10, and test casts the item to the type its code expects,
 * so a mismatched item throws ClassCastException.
 */
package app.beep

import app.alert.AlertState
import app.display.SearchListPager
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkDomain
import com.skt.nugu.agent.nugucall.agent.CallType
import com.skt.nugu.sdk.core.interfaces.message.Status
import minevik.MineVikController as BeepPlayer
import transport.TransportError
import timber.log.Timber
import io.reactivex.rxjava3.functions.Predicate

/** Stream filters; [code] selects which check [test] runs. */
class StatusPredicate(private val code : Int) : Predicate<Any> {

    companion object {
        /**
         * Rejects every item, so a filter using it drops all values but still passes completion
         * and errors; PlaybackController.gate uses it this way.
         */
        @JvmField val neverPass = StatusPredicate(0)
        @JvmField val notOkStatus = StatusPredicate(1)
        @JvmField val connectedState = StatusPredicate(2)
        @JvmField val blockChannel = StatusPredicate(3)
        @JvmField val finishedState = StatusPredicate(4)
        @JvmField val backupError = StatusPredicate(5)
        @JvmField val sessionPair = StatusPredicate(6)
        @JvmField val focusRequest = StatusPredicate(7)
        @JvmField val startedState = StatusPredicate(8)
        @JvmField val preparedState = StatusPredicate(9)
        @JvmField val outgoingCall = StatusPredicate(10)
    }

    override fun test(obj : Any) : Boolean {
        when(code) {
            0 -> return false
            1 -> {
                val pair = obj as Pair<*, *>
                val status = pair.component2() as Status
                // Keeps only failures: a pair whose second element is Status.OK or
                // DEADLINE_EXCEEDED is dropped, and any other status passes.
                return !(status == Status.OK || status == Status.DEADLINE_EXCEEDED)
            }
            2 -> {
                val pair = obj as Pair<*, *>
                return pair.component1() as TransportError.ConnectionStatus == TransportError.ConnectionStatus.CONNECTED
            }
            3 -> {
                val info = obj as ExternalBroadcastInfo
                val value = info.value
                // Passes unless the domain equals REQ_BLOCK_CHANNEL.value. A null map or a
                // non-String domain yields null for the comparison.
                return (value?.get("domain") as? String) != RunDeepLinkDomain.REQ_BLOCK_CHANNEL.value
            }
            4 -> {
                return obj as BeepPlayer.BeepState == BeepPlayer.BeepState.FINISHED
            }
            5 -> {
                val e = obj as Throwable
                Timber.e(e, "error occur backup process")
                // Every error passes, after being logged with its stack trace.
                return true
            }
            6 -> {
                val pair = obj as Pair<*, *>
                val state = pair.component2() as SearchListPager.ScrollState
                // Passes only when both position and direction are zero; the first element is not
                // read.
                return state.position == 0 && state.direction == 0
            }
            7 -> {
                val strArray = obj as Array<String>
                // Needs exactly two elements with "focus" first, so ["focus"] and ["focus", "a",
                // "b"] both fail.
                return strArray.size == 2 && strArray[0] == "focus"
            }
            8 -> {
                return obj as AlertState == AlertState.STARTED
            }
            9 -> {
                val pair = obj as Pair<*, *>
                // Compares the first element by identity; the second element is ignored.
                return pair.first === AlertState.PREPARED
            }
            else -> {
                // Code 10 and every code outside 0 to 9 run this check.
                val callType = obj as CallType
                return callType == CallType.Outgoing
            }
        }
    }
}
