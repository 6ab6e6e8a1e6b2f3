package app.errors

import io.reactivex.rxjava3.functions.Predicate

/** Which errors a step completes on instead of failing. */
object ErrorPredicates {
    /** Every error: waiting for the previous beep may time out or fail, and the beep plays anyway. */
    @JvmField
    val ON_ERROR_COMPLETE = Predicate<Throwable> { true }
}
