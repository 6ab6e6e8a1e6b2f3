/*
 * Passes each throwable it is invoked with to Logger.e.
 */
package app.renlania

import logging.Logger

object ThrowableLogFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable)
    }
}
