package app.audio2
import timber.log.Timber

/**
 * Throwable handler that passes the error to Timber.w; ErrorLogger uses Timber.e instead.
 */
object WarningLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.w(p1)
    }
}
