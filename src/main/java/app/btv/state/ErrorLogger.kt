package app.btv.state

import timber.log.Timber

/**
 * Logs stream errors as warnings without rethrowing them.
 */
internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.w(throwable)
    }
}
