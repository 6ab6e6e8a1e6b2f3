package app.dispatch2

import androidx.room.InvalidationTracker

// The tracker's fields that its auto-close step (RunnableDispatcher kind 0) resets, under the shrunk
// names; Room keeps them private (and the table tracker's class internal), so they are reached by
// reflection.

private fun trackerField(name: String) =
    InvalidationTracker::class.java.getDeclaredField(name).apply { isAccessible = true }

/** Whether the tracker's triggers are set up (Room's `initialized`). */
var InvalidationTracker.f: Boolean
    get() = trackerField("initialized").getBoolean(this)
    set(value) = trackerField("initialized").setBoolean(this, value)

/** The tracker of the observed tables (Room's `observedTableTracker`). */
val InvalidationTracker.h: ObservedTables
    get() = ObservedTables(trackerField("observedTableTracker").get(this)!!)

/** Room's tracker of the observed tables, whose trigger states the auto-close step resets. */
class ObservedTables(private val tracker: Any) {
    private fun field(name: String) = tracker.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /** Whether each table's trigger is installed (Room's `triggerStates`). */
    val b: BooleanArray get() = field("triggerStates").get(tracker) as BooleanArray

    /** Whether the triggers have to be synced again (Room's `needsSync`). */
    var d: Boolean
        get() = field("needsSync").getBoolean(tracker)
        set(value) = field("needsSync").setBoolean(tracker, value)
}
