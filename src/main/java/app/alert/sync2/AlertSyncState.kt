package app.alert.sync2

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Keeps the alarms in step with the account server's backup: reloads them, merges a
 * backup into the local store, and backs the local alarms up whenever they change.
 */
interface AlertSyncState {
    /** Reloads the stored alerts. */
    fun refreshAlerts(): Completable

    /** Merges the server backup with [someAlerts], the alerts given at start, if any. */
    fun syncAlerts(someAlerts: List<AlertPayload>?): Completable

    /** Backs up the alarms each time they change; emits the result of each backup. */
    fun observeBackup(): Observable<Int>
}
