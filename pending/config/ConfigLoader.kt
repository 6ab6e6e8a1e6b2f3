package config

import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fetches the remote configuration from [source] (one fetch at a time), keeps the last one in
 * [config], and tells the [listeners] of each result.
 */
object ConfigLoader {
    @Volatile
    var config: Any? = null

    @Volatile
    var isFetching = false

    @Volatile
    var source: Callable<Any?>? = null

    val listeners = CopyOnWriteArrayList<Listener>()

    fun fetch(): Any? = (source ?: throw IllegalStateException("no configuration source")).call()

    fun dispatch(config: Any?) {
        for (listener in ArrayList(listeners)) {
            listener.onSuccess(config)
        }
    }

    interface Listener {
        fun onSuccess(config: Any?)

        fun onFailure(error: Throwable)
    }
}
