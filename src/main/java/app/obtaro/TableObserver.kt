package app.obtaro

import androidx.room.InvalidationTracker
import io.reactivex.rxjava3.core.ObservableEmitter

/** The signal a table watch emits: only that the tables changed, not what changed. */
object RoomSignals {
    @JvmField
    val NOTHING: Any = Any()
}

/**
 * Watches the given Room tables and signals the emitter each time one of them changes (as Room's
 * own Rx table watch does), unless the subscriber is gone.
 */
class TableObserver(
    tables: Array<String>,
    private val emitter: ObservableEmitter<Any?>
) : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
        if (!emitter.isDisposed) {
            emitter.onNext(RoomSignals.NOTHING)
        }
    }
}
