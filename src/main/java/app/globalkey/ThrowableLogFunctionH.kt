/*
 * Error callback that logs the throwable with Timber, used for ending calls.
 */
package app.globalkey

import timber.log.Timber

internal object ThrowableLogFunctionH : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
