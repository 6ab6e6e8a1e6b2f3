package app.controller

import jj.a_2
import timber.log.Timber

object ThrowableReporterRefThree : (Throwable) -> Unit {
    /**
     * Passes each error unchanged to a_2.b and adds no handling of its own.
     */
    override fun invoke(error: Throwable) {
        a_2.b(error)
    }
}
