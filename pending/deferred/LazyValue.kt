package deferred

/** A value that may come later (an optional SDK component); [Handler]s run once it is there. */
interface LazyValue<T> {
    fun whenAvailable(handler: Handler<T>)

    fun interface Handler<T> {
        fun handle(provider: ValueProvider<T>)
    }
}
