package app.controller

import timber.log.Timber

object ThrowableReporterRefThree : (Throwable) -> Unit {
    /**
     * Passes each error unchanged to Timber.e and adds no handling of its own.
     */
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
