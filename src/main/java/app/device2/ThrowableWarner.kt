/*
 * Passes each throwable to Logger.w, logging it at warning level instead of error.
 */
package app.device2

import timber.log.Timber
import app.log.Logger

object ThrowableWarner : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.w(throwable)
    }
}
