package deferred

/** Hands out a value that became available. */
fun interface ValueProvider<T> {
    fun get(): T
}
