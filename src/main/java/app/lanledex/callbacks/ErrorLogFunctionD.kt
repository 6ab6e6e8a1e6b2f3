package app.lanledex.callbacks

import timber.log.Timber

/**
 * Stateless singleton that passes each Throwable to Timber.e and never rethrows it.
 */
object ErrorLogFunctionD : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
