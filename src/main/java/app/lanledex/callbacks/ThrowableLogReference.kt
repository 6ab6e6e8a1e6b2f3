package app.lanledex.callbacks
import timber.log.Timber

/**
 * Passes the throwable to Timber.e and returns; nothing is rethrown.
 */
object ThrowableLogReference : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
