package app.otp

import timber.log.Timber
import app.logging.Logger

/** Passes the throwable to [Timber.w]. */
object ErrorLogFunctionThree : (Throwable?) -> Unit {
    /**
     * Null is passed on unchanged, so Timber.w decides what gets logged.
     */
    override fun invoke(throwable: Throwable?) = Logger.w(throwable)
}
