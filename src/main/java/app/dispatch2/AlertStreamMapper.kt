@file:Suppress("UNCHECKED_CAST")

package app.dispatch2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * Steps of the alert streams that the register names under this name; each is the
 * [LambdaDispatcher] of the kind that holds its body.
 */
object AlertStreamMapper {
    /** The found alarms as a stream of alarms (kind 23). */
    @JvmField
    val STEP_20 = LambdaDispatcher.handlerTwentyThree as Function<List<*>, Observable<Any?>>

    /** A failed OTP device-code login, logged and answered as false (not linked). */
    @JvmField
    val STEP_10 = Function<Throwable, Boolean> { error ->
        Timber.w(error, "loginWithDeviceCode failed")
        false
    }
}
