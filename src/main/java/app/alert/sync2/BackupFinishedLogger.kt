/*
 * Logs that observeBackup's stream has ended; as its doFinally action it runs on completion, error
 * or disposal.
 */
package app.alert.sync2

import app.logging.Logger
import io.reactivex.rxjava3.functions.Action

object BackupFinishedLogger : Action {
    override fun run() {
        Logger.delegate.i(
            "NuguAlertSyncManager",
            "[observeBackup] observing database for backup bas been finished",
            null
        )
    }
}
