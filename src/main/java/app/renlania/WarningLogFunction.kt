/*
 * Passes each throwable it is invoked with to Logger.d.
 */
package app.renlania

import logging.Logger

object WarningLogFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.d(throwable)
    }
}
