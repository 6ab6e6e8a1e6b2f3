package app.beep

import jj.a_2
import timber.log.Timber

/**
 * Hands each throwable to a_2.b and never rethrows it.
 */
object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a_2.b(throwable)
    }
}
