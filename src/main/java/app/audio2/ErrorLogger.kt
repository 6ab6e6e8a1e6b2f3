package app.audio2
import timber.log.Timber

/**
 * Throwable handler that passes the error to jj.a_2.b. The firmware-version subscription uses it.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        jj.a_2.b(p1)
    }
}
