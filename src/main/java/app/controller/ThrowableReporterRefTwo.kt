/*
 * Sends every error it receives to Timber's error log unchanged.
 */
package app.controller

import timber.log.Timber

object ThrowableReporterRefTwo : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
