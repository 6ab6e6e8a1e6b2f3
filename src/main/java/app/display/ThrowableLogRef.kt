package app.display

import timber.log.Timber
import app.log.Logger

/**
 * Singleton class implementing a function that logs Throwable instances.
 * This class delegates the actual logging work to the Logger class.
 */
internal object ThrowableLogRef : (Throwable) -> Unit {

    /**
     * Implements the function to process a Throwable instance.
     * This method forwards the Throwable to the centralized Logger for handling.
     *
     * @param throwable The Throwable instance to be logged
     */
    override fun invoke(throwable: Throwable) {
        // Only forwards the throwable to Logger.report and adds no handling of its own, so what
        // happens next is decided by Logger.
        Logger.report(throwable)
    }
}
