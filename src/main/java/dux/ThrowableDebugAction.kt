/*
 * Passes each throwable to Logger.logThrowable; the companion delegates to its own instance, so
 * the class name is callable.
 */
package dux

import timber.log.Timber
import logging.Logger

class ThrowableDebugAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.logThrowable(throwable)
    }

    companion object : (Throwable) -> Unit by ThrowableDebugAction() {
        val instance = ThrowableDebugAction()
    }
}
