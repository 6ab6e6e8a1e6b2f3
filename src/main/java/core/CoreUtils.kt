package core

import app.util4.LoggerProxy
import io.reactivex.rxjava3.exceptions.Exceptions
import log.Logger

/** Helpers the shrunk build kept together: RxJava's fatal-error check and the app's shared logger. */
object CoreUtils {
    /** The app's logger: hands each call on to the logger set on [LoggerProxy]. */
    @JvmField
    val LOGGER: Logger = LoggerProxy()

    /** Rethrows [error] when it is fatal (a VirtualMachineError, LinkageError or ThreadDeath). */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        Exceptions.throwIfFatal(error)
    }
}
