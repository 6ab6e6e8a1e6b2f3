package streamfunctions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Retry policies of the streams. */
object RetryFunctions {
    /** Resubscribes after every error. */
    @JvmField
    val APPLY_RETRY: Function<Observable<Throwable>, Observable<Throwable>> = Function { errors -> errors }
}
