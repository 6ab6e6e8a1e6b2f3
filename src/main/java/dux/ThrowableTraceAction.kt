/*
 * Passes each throwable to Logger.logThrowable; through companion delegation the class name itself
 * can be invoked.
 */
package dux

import timber.log.Timber
import logging.Logger

class ThrowableTraceAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.logThrowable(throwable)
    }

    companion object : (Throwable) -> Unit by ThrowableTraceAction() {
        val instance = ThrowableTraceAction()
    }
}
