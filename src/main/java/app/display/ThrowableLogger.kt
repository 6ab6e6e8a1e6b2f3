/*
 * Error callback that only logs the throwable as a warning.
 */
package app.display

import app.logging.Logger

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        Logger.w(p)
    }
}
