/*
 * Error callback that logs the throwable with Timber, used for the stop delay.
 */
package app.globalkey

import timber.log.Timber

internal object ThrowableLogFunctionL : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
