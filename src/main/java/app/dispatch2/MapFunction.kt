package app.dispatch2

import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/** The end of a wait for a delivered asset, under the name the alert agent's send step uses. */
object MapFunction {
    /**
     * A wait that timed out (or failed) ends with one placeholder item instead of the error; the
     * step that follows ignores the items, so the wait just completes. Only the function's type is
     * cast (no caller reads the item as the awaited type).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val INSTANCE = Function<Throwable, Any> { error ->
        Timber.w(error, "[sendEvent] no delivery directive in time")
        Unit
    } as Function<Throwable, Nothing>
}
