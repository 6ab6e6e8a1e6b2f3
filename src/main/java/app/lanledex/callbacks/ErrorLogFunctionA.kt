package app.lanledex.callbacks

import jj.a_2
import timber.log.Timber

/**
 * Stateless singleton that passes each Throwable to a_2.b and never rethrows it.
 */
object ErrorLogFunctionA : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        a_2.b(error)
    }
}
