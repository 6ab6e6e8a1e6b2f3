package app.dispatch2

/** A lookup whose [listener] hears the results for a key. */
abstract class CallType {
    abstract val listener: Listener

    fun interface Listener {
        fun onResult(key: String, results: List<Any>)
    }
}
