package callui
import timber.log.Timber

/**
 * Forwards every Throwable to jj.a_2.b and swallows it here.
 */
internal object ErrorHandler : (Throwable)->Unit {
    override fun invoke(value: Throwable) {
        jj.a_2.b(value)
    }
}
