package app.lanledex.callbacks

import timber.log.Timber

/**
 * Logs at warning level and does not rethrow.
 */
object WarnLogFunction : Function1<Throwable,Unit> {
    override fun invoke(p1: Throwable) {
        Timber.w(p1)
    }
}
