package w2

import app.controller.SyncServer
import io.reactivex.rxjava3.functions.Predicate
import state.SyncServerState
import timber.log.Timber

/**
 * Merged retry rules of the service's models; [kind] selects the body. Kind 5: a failed sync with
 * the settings server is published as FAIL and the state stream is subscribed again, so the next
 * sync request (a new need or the recovery tick) starts a new sync.
 */
class l_2(private val target: Any, private val kind: Int) : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean = when (kind) {
        5 -> {
            val syncServer = target as SyncServer
            Timber.tag("SyncServer").e(error, "[SyncServer] sync failed")
            syncServer.syncServerStateSubject.publishState(SyncServerState.FAIL)
            true
        }
        else -> throw IllegalArgumentException("w2.l_2: no body for kind $kind")
    }
}
