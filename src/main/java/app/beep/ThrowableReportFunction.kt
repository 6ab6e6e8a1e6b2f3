/*
 * Logs the given Throwable at error level with Timber, with no other handling.
 */
package app.beep
import timber.log.Timber

object ThrowableReportFunction : Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    Timber.e(throwable)
  }
}
