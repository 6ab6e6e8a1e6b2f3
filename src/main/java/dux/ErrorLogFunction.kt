/*
 * Sends each throwable to Logger.logError as a (Throwable) -> Unit function object.
 */
package dux

import logging.Logger

class ErrorLogFunction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.logError(throwable)
    }

    /**
     * Delegation makes the class name itself callable as the function.
     */
    companion object : (Throwable) -> Unit by ErrorLogFunction() {
        val instance = ErrorLogFunction()
    }
}
