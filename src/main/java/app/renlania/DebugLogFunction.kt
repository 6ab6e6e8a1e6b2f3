/*
 * Passes each throwable it is invoked with to Logger.w.
 */
package app.renlania

import logging.Logger

object DebugLogFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.w(throwable)
    }
}
