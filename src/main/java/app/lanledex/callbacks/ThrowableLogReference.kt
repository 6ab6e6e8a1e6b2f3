package app.lanledex.callbacks
import timber.log.Timber

/**
 * Passes the throwable to jj.a_2.b and returns; nothing is rethrown.
 */
object ThrowableLogReference : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        jj.a_2.b(throwable)
    }
}
