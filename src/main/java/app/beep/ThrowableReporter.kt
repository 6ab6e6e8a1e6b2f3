package app.beep

import timber.log.Timber

/**
 * Hands each throwable to Timber.e and never rethrows it.
 */
object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
