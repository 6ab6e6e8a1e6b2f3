package callui
import timber.log.Timber

/**
 * Forwards every error to jj.a_2.b; nothing is rethrown.
 */
internal object ErrorReporter : (Throwable)->Unit {
    override fun invoke(value: Throwable) {
        jj.a_2.b(value)
    }
}
