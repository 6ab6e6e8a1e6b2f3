/*
 * Writes the given throwable to the Timber error log.
 */
package callui
import timber.log.Timber

/**
 * 오류 정보 인쇄
 */
object ThrowableLogReference2: (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        Timber.e(exception)
    }
}
