/*
 * Sends each incoming throwable to Logger.e as an error log entry.
 */
package app.device2

import app.log.Logger

object ThrowableNotifier : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable)
    }
}
