package app.audio2
import timber.log.Timber

/**
 * Throwable handler that passes the error to jj.a_2.f; ErrorLogger uses jj.a_2.b instead.
 */
object WarningLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        jj.a_2.f(p1)
    }
}
