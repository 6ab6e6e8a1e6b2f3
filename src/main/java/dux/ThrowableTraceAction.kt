package dux

import timber.log.Timber

class ThrowableTraceAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Logs through Timber.e, the same call as the warn and debug actions.
        Timber.e(throwable)
    }

    companion object {
        val instance = ThrowableTraceAction()
    }
}
