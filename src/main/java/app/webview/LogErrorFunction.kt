package app.webview
import timber.log.Timber

/**
 * A (Throwable) -> Unit that does nothing but pass the throwable to jj.a_2.f.
 */
object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        jj.a_2.f(p1)
    }
}
