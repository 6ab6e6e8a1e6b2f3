/*
 * Passes each throwable to Logger.logError, usable wherever a (Throwable) -> Unit is expected.
 */
package dux

import timber.log.Timber
import logging.Logger

class ErrorLogFunctionAlt : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.logError(throwable)
    }

    /**
     * The companion is callable through delegation; instance is a separate object.
     */
    companion object : (Throwable) -> Unit by ErrorLogFunctionAlt() {
        val instance: ErrorLogFunctionAlt = ErrorLogFunctionAlt()
    }
}
