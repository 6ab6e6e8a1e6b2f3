package callui
import timber.log.Timber

/**
 * Forwards every error to Timber.e; nothing is rethrown.
 */
internal object ErrorReporter : (Throwable)->Unit {
    override fun invoke(value: Throwable) {
        Timber.e(value)
    }
}
