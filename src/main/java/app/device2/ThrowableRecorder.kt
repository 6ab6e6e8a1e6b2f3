package app.device2

import timber.log.Timber

/**
 * Error handler that logs each throwable at error level through Logger.
 */
object ThrowableRecorder : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
