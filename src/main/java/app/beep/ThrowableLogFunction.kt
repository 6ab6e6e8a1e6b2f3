/*
 * Logs the given Throwable at error level through Timber and adds no message.
 */
package app.beep
import timber.log.Timber

object ThrowableLogFunction : Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    Timber.e(throwable)
  }
}
