/*
 * Shared error callback that logs any throwable at error level and does nothing else.
 */
package app.device.session

import timber.log.Timber

internal class ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        val instance = ThrowableLogger()
    }
}
