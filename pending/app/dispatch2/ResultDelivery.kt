package app.dispatch2

/** Hands a request's result to its [callback], with the request's token. */
abstract class ResultDelivery {
    abstract val callback: Callback

    fun interface Callback {
        fun deliver(value: Any?, token: String)
    }
}
