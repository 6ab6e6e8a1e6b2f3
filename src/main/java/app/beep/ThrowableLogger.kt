package app.beep

import timber.log.Timber

/**
 * Passes every throwable to Timber.e; nothing is rethrown.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
