package app.controller

import jj.a_2

object ThrowableReporterRefTwo : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.b(error)
    }
}
