package app.util

import android.util.SparseArray
import java.util.concurrent.atomic.AtomicInteger

class ObjectRegistry {
    private val instances: SparseArray<Any> = SparseArray()
    private val nextId: AtomicInteger = AtomicInteger(0)

    /**
     * Ids start at 1. Instead of reaching Int.MAX_VALUE they wrap to 0, so a long-lived id can
     * later be overwritten.
     */
    fun register(instance: Any): Int {
        var current: Int
        var next: Int
        do {
            current = nextId.get()
            next = current + 1
            if (next == Int.MAX_VALUE) {
                next = 0
            }
        } while (!nextId.compareAndSet(current, next))
        instances.put(next, instance)
        return next
    }

    /**
     * Returns the entry and keeps it, so a screen made again from the same arguments finds it too.
     * An unknown id gives null.
     */
    fun get(id: Int): Any? = instances[id]

    /**
     * Removes and returns the entry. An unknown id gives null. The cast is unchecked and fails at
     * the caller.
     */
    fun <T> remove(id: Int): T? {
        val result: Any? = instances[id]
        if (result != null) {
            instances.remove(id)
        }
        return result as T?
    }
}
