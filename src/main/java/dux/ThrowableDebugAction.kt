package dux

import timber.log.Timber

class ThrowableDebugAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Logs through Timber.e, the same call as the warn and trace actions.
        Timber.e(throwable)
    }

    companion object {
        val instance = ThrowableDebugAction()
    }
}
