package app.renlania

import timber.log.Timber

object ThrowableLogRelay : (Throwable) -> Unit {
    /**
     * Logs at error level and swallows the throwable.
     */
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
