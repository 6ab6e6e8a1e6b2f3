package dux

import timber.log.Timber

class ThrowableWarnAction : (Throwable) -> Unit {

    /**
     * Logs through Timber.e, the same call as the trace and debug actions.
     */
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        val instance = ThrowableWarnAction()
    }
}
