/*
 * Groups listeners by the hash of the name list they were registered with. Dispatching fires the
 * first listener whose name matches and then drops that listener's whole group. Both levels of
 * storage are ConcurrentHashMaps, shared by register and dispatchAndRemove.
 */
package app.bluetooth3

class ListenerRegistry {
    interface Listener {
        fun handle(name: String): Boolean
    }
    private val listeners = java.util.concurrent.ConcurrentHashMap<Int, java.util.concurrent.ConcurrentHashMap<String, Listener>>()

    fun register(names: ArrayList<String>, listener: Listener): ListenerRegistry {
        // Lists with equal contents hash alike. Registering the same names twice reuses one group,
        // and putIfAbsent keeps the first listener for each name.
        if (null == listeners[names.hashCode()]) {
            listeners.putIfAbsent(names.hashCode(), java.util.concurrent.ConcurrentHashMap())
        }
        listeners[names.hashCode()]?.let { storage ->
            names.forEach { name ->
                storage.putIfAbsent(name, listener)
            }
        }
        return this
    }

    fun dispatchAndRemove(name: String): Boolean {
        listeners.forEach { (key, storage) ->
            storage.forEach { (registered, listener) ->
                if (name == registered) {
                    val result = listener.handle(name)
                    // Removing by key discards every name registered in the same call, so the rest
                    // of that group can no longer be dispatched.
                    listeners.remove(key)
                    return result
                }
            }
        }
        return false
    }
}
