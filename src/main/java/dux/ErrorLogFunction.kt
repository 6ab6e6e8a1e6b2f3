package dux

import timber.log.Timber

/**
 * Stateless, so the shared instance can serve every subscriber.
 */
class ErrorLogFunction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        val instance = ErrorLogFunction()
    }
}
