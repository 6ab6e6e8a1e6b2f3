package app.lanledex.callbacks

import timber.log.Timber

/**
 * Logs at debug level only and does not rethrow.
 */
object DebugLogFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.d(p1)
    }
}
