package dux

import timber.log.Timber

/**
 * Logs at error level through Timber.e, the same call as ErrorLogFunction.
 */
class ErrorLogFunctionAlt : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        val instance: ErrorLogFunctionAlt = ErrorLogFunctionAlt()
    }
}
