package t0

import io.reactivex.rxjava3.functions.Function

/**
 * The shrunk build's stateless step of the forced token refresh (t0.e): [m] turns a refresh whose
 * retries ran out into false, so the scheduler sees "not refreshed" instead of an error.
 */
object e_2 {
    @JvmField
    val m = Function<Throwable, Boolean> { false }
}
