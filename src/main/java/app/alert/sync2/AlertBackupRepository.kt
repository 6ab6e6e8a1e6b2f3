package app.alert.sync2

import app.alert.payload.Optional
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import io.reactivex.rxjava3.core.Single

/**
 * The account server's copy of the alarms: what is backed up and how it is read back.
 */
interface AlertBackupRepository {
    /** Stores [backup] on the server; true when it was accepted. */
    fun postBackup(backup: AlertBackupPayload): Single<Boolean>

    /** [postBackup] under the name the upload step calls. */
    fun upload(backup: AlertBackupPayload): Single<Boolean> = postBackup(backup)

    /** The last backup on the server, or empty when there is none or it can't be read. */
    fun getBackup(): Single<Optional<AlertBackupPayload>>
}
