/*
 * Logs the completion of the server sync stream at info level.
 */
package app.controller

import timber.log.Timber

object SyncCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.i("[SyncServer] onComplete")
    }
}
