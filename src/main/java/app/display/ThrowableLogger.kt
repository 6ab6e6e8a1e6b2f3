package app.display

import timber.log.Timber

/**
 * Errors are only logged as warnings and go no further.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        Timber.w(p)
    }
}
