/*
 * Error callback that logs any throwable it receives with Timber.e.
 */
package app.globalkey

import timber.log.Timber

internal object ThrowableLogFunctionR : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
