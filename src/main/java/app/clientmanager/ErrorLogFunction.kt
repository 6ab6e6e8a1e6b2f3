/*
 * Logs any Throwable at error level through Timber, usable as a function value.
 */
package app.clientmanager
import timber.log.Timber

object ErrorLogFunction : (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    Timber.e(it)
  }
}
