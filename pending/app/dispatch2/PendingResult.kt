package app.dispatch2

/** A finished operation's [value] or [error], waiting to be handed to its [callback]. */
class PendingResult(val callback: Callback, val value: Any?, val error: Throwable?) {
    fun interface Callback {
        fun onComplete(value: Any?, error: Throwable?)
    }
}
