package trace

import timber.log.Timber

/** The app's log (Timber), under the name the shared callbacks use. */
object Tracer {
    /** Logs [error] at error level. */
    fun error(error: Throwable) = Timber.e(error)

    val tree = Tree

    object Tree {
        /** Logs [message] at debug level. */
        fun log(message: String) = Timber.d(message)
    }
}
