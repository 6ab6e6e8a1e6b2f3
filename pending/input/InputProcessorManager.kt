package input

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tracks each request that waits for its directives ([requests], by dialog request id) and its
 * response timeout; [listeners] hear each id whose wait ended.
 */
abstract class InputProcessorManager {
    val requests: MutableMap<String, Any> = ConcurrentHashMap()
    val responseTimeouts: MutableMap<String, Any> = ConcurrentHashMap()
    val listeners: MutableSet<Listener> = CopyOnWriteArraySet()

    fun interface Listener {
        fun onResult(dialogRequestId: String)
    }
}
