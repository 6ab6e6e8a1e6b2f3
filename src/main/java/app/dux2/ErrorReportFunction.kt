/*
 * Logs a Throwable at error level through Timber, for use as an RxJava onError callback.
 */
package app.dux2

import timber.log.Timber

object ErrorReportFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
