/*
 * Shared error callback that logs any throwable at error level, the same as ThrowableLogger.
 */
package app.device.session

import timber.log.Timber

internal class ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        val instance = ThrowableReporter()
    }
}
