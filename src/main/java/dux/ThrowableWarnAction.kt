/*
 * Passes each throwable to Logger.logThrowable; companion delegation lets the class name be called
 * like the function.
 */
package dux

import timber.log.Timber
import logging.Logger

class ThrowableWarnAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.logThrowable(throwable)
    }

    companion object : (Throwable) -> Unit by ThrowableWarnAction() {
        val instance = ThrowableWarnAction()
    }
}
