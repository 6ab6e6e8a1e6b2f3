package app.audio2
import timber.log.Timber

/**
 * Throwable handler that passes the error to Timber.e. The firmware-version subscription uses it.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
