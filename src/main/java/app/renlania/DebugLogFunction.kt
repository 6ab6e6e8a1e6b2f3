package app.renlania

import timber.log.Timber

object DebugLogFunction : (Throwable) -> Unit {
    /**
     * Logs at warning level and swallows the throwable.
     */
    override fun invoke(throwable: Throwable) {
        Timber.w(throwable)
    }
}
