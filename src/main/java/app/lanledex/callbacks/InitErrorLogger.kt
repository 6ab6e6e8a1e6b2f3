/*
 * Error callback for service init that logs the throwable at info level through Timber and does
 * not rethrow it.
 */
package app.lanledex.callbacks
import timber.log.Timber

object InitErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.i("init service error occurred, $error", *emptyArray<Any>())
    }
}
