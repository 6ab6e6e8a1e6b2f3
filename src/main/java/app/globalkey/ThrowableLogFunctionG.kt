/*
 * Error callback that logs the throwable with Timber, used for accepting calls.
 */
package app.globalkey

import timber.log.Timber

internal object ThrowableLogFunctionG : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
