package app.otp

import timber.log.Timber
import app.logging.Logger

/** Passes the throwable to [Logger.w]. */
object ErrorLogFunction : (Throwable?) -> Unit {
    /**
     * Null is passed on unchanged, so Logger.w decides what gets logged.
     */
    override fun invoke(throwable: Throwable?) = Logger.w(throwable)
}
