/*
 * Builds observables for CallManager2 flows. Kind 0 pairs a request with the next dialing signal,
 * and every other kind gives the owner's registration states filtered to REGISTERED.
 */
package app.call2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Observable mappers owned by [CallManager2]; [kind] selects which one runs.
 */
class DialingSignalMapper(
    val owner: CallManager2,
    val kind: Int
) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                val finishRequest = value as Pair<*, *>
                // Emits once the signal state turns to TRY_DIALING.
                val source1 = owner.signalState.map { info: SipSignalInfo -> info.state }
                    .filter { state: RegistrationState -> state == RegistrationState.TRY_DIALING }
                val source2 = Observable.just(finishRequest)
                // zip emits once, at the first TRY_DIALING, because source2 holds one item. With
                // request p it gives (TRY_DIALING, p) and then completes.
                return Observable.zip(source1, source2) { t1: RegistrationState, t2: Pair<*, *> -> t1 to t2 }
            }
            else -> return owner.registrationState.filter { state: RegistrationState ->
                state == RegistrationState.REGISTERED
            }
        }
    }
}
