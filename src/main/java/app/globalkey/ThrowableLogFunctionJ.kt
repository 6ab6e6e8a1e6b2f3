/*
 * Error callback that logs the throwable with Timber, used for the short-press hint.
 */
package app.globalkey

import timber.log.Timber

internal object ThrowableLogFunctionJ : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
