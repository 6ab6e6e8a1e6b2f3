// Stand-in for the crash-reporting SDK's event store under the name the app's callbacks use
// (app.alarm.EventStore; w2.s_2 is the store, which implements it); that SDK is not served by any
// registry.
package app.alarm

import metrics.DroppedEvent

/** The transport's event store, as the callbacks that read its tables see it. */
interface EventStore {
    /** Adds [count] to the events dropped from [logSource] for [reason]. */
    fun recordDroppedEvents(count: Int, reason: DroppedEvent.Reason, logSource: String)

    /** A function the store runs on a cursor or a database. */
    interface EventStoreListener<T, U> : w2.s_2.b_2<T, U>
}
