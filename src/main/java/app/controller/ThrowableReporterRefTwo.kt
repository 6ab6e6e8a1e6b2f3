package app.controller

import jj.a_2
import timber.log.Timber

object ThrowableReporterRefTwo : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.b(error)
    }
}
