package app.call2

import ih.j0_2
import ih.k0_2
import ih.t
import wg.l_2
import app.functional.g_2

/**
 * Observable mappers owned by [CallManager2]; [kind] selects which one runs.
 */
class DialingSignalMapper(
    val owner: CallManager2,
    val kind: Int
) : g_2<Any, Any> {

    override fun a_6(value: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 expects a Pair and throws ClassCastException otherwise; every other kind
                // ignores value.
                val finishRequest = value as Pair<*, *>
                // Emits once the signal state turns to TRY_DIALING.
                val source1 = t(
                    k0_2(owner.signalState) { info: SipSignalInfo -> info.state },
                    { state: SignalState -> state == SignalState.TRY_DIALING }
                )
                val source2 = j0_2(finishRequest)
                // Each emitted state is paired with the finish request that was passed in, as
                // (state, request).
                return l_2.a0(source1, source2) { t1: SignalState, t2: Pair<*, *> -> t1 to t2 }
            }
            else -> return t(owner.registrationState) { state: SignalState ->
                state == SignalState.REGISTERED
            }
        }
    }
}
