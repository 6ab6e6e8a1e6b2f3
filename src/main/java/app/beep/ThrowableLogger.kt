package app.beep

import jj.a_2
import timber.log.Timber

/**
 * Passes every throwable to a_2.b; nothing is rethrown.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a_2.b(throwable)
    }
}
