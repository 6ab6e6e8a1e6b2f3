package app.display

import timber.log.Timber
import app.log.Logger

/**
 * Interface implementation for handling throwable instances.
 * This class implements a functional interface that processes Throwable objects
 * using the application's Logger framework.
 */
internal object ThrowableLogFunction : ((Throwable) -> Unit) {

    /**
     * Implementation of the throwable handler function that forwards exceptions to the Logger.
     *
     * @param error The error or exception to be logged
     */
    override fun invoke(error: Throwable) {
        // Only forwards the throwable to Logger.report and adds no handling of its own, so what
        // happens next is decided by Logger.
        Logger.report(error)
    }
}
