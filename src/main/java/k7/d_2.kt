package k7

import io.reactivex.rxjava3.functions.Predicate
import state.SyncServerState

/**
 * The shrunk name of the sync server's state filter: [i] lets through the states that ask for a
 * sync with the settings server (a sync needed, or one to recover).
 */
object d_2 {
    @JvmField
    val i = Predicate<SyncServerState> { state ->
        state == SyncServerState.NEED_SYNC || state == SyncServerState.RECOVER_SYNC
    }
}
