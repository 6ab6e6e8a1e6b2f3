/*
 * Maps call signals and registration states to observables that run a side effect on the owner and
 * then re-emit the same value. Kind 0 handles call signals. Every other kind handles registration
 * results and resets the SIP core on failure.
 */
package app.call2

import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import timber.log.Timber

/**
 * Signal state handlers owned by [CallManager2]; [kind] selects which one runs.
 */
class CallEventHandler(
    val owner: CallManager2,
    val kind: Int
) : Function<Any, Any> {

    /**
     * Always returns an Observable that emits the input once. When a completable is chained,
     * downstream sees the value only after that completable finishes, and an error from it takes
     * the place of the value.
     */
    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                val info = value as SipSignalInfo
                return when (info.state) {
                    RegistrationState.CALL_DISCONNECTED -> owner.endCall()
                        .toSingle { info }.toObservable()
                    // For an incoming call, the owner is stopped first and the info is emitted
                    // after stop() completes.
                    RegistrationState.CALL_INCOMING -> owner.stop()
                        .toSingle { info }.toObservable()
                    else -> ObservableJust(info)
                }
            }
            else -> {
                // Every kind other than 0 reaches this branch, so the input must be a
                // RegistrationState or the cast throws.
                val signalState = value as RegistrationState
                Timber.d("[registerCompletable] $signalState")
                return if (signalState == RegistrationState.REGISTERFAIL) {
                    // Resets the SIP core before passing the state on.
                    val resetCompletable = CompletableFromAction { owner.sipCoreInterface.reset() }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(owner.sipEventScheduler)
                        .doOnSubscribe { Timber.d("[resetCompletable]") }
                    // The reset runs on subscription on the main thread. The state is then
                    // delivered on the owner's SIP event scheduler, so REGISTERFAIL reaches
                    // downstream only after reset() returns.
                    resetCompletable.toSingle { signalState }.toObservable()
                } else {
                    ObservableJust(signalState)
                }
            }
        }
    }
}
