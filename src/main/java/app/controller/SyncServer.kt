/*
 * Holds the collaborators that the sync handlers and suppliers reach through it, plus the shared
 * flag resetCalledOnce. SyncNextHandler sets the flag after a successful sync,
 * UserTypeChangeHandler clears it, and SyncRecoverLambda reads it to decide whether to publish
 * RECOVER_SYNC.
 */
package app.controller

import app.alert.sync3.AuthManager
import app.clientmanager.NuguClient
import app.ota.OtaUpdateListener
import app.prefs.PreferenceManager
import app.events2.NetworkStateSubject
import app.events2.SyncServerStateSubject
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.core.Completable

class SyncServer(
        val habilisClient: SettingApiBundle,
        val internetAvailableSubject: NetworkStateSubject,
        val nuguOTAManager: OtaUpdateListener,
        val authManager: AuthManager,
        val clientManager: NuguClient,
        val preferenceManager: PreferenceManager,
        val syncServerStateSubject: SyncServerStateSubject,
        val clearSignal: Completable) {

    /**
     * Starts false, so recovery is allowed until the first successful sync.
     */
    var resetCalledOnce = AtomicBoolean(false)

    /** The sync state this server publishes, as the failure step names it. */
    val syncStatus: SyncServerStateSubject get() = syncServerStateSubject
}
