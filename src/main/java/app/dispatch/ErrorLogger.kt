/*
 * Logs each error passed to it at error level; AsrCoordinator's playback onError handler.
 */
package app.dispatch
import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
