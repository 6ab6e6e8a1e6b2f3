package app.webview
import timber.log.Timber

/**
 * A (Throwable) -> Unit that does nothing but pass the throwable to Timber.w.
 */
object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.w(p1)
    }
}
