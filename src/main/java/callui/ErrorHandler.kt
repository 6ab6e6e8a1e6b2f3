package callui
import timber.log.Timber

/**
 * Forwards every Throwable to Timber.e and swallows it here.
 */
internal object ErrorHandler : (Throwable)->Unit {
    override fun invoke(value: Throwable) {
        Timber.e(value)
    }
}
