/*
 * Logs any stream error as a warning, for use as an RxJava onError handler.
 */
package app.btv.state

import logger.Logger

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.w(throwable)
    }
}
