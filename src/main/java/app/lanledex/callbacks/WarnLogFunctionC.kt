package app.lanledex.callbacks

import timber.log.Timber

/**
 * Stateless singleton that passes each Throwable to Timber.w and never rethrows it.
 */
object WarnLogFunctionC : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.w(error)
    }
}
