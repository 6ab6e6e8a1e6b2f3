package app.renlania

import timber.log.Timber

object WarningLogFunction : (Throwable) -> Unit {
    /**
     * Logs at debug level and swallows the throwable.
     */
    override fun invoke(throwable: Throwable) {
        Timber.d(throwable)
    }
}
