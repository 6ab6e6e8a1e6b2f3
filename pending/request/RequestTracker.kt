package request

/** Tracks the requests sent; each [Entry] can be cancelled while its answer is awaited. */
interface RequestTracker {
    interface Entry {
        fun cancel()
    }
}
