package o8

import timber.log.Timber

/** The shrunk name of the sync server's completion handler: the state stream ended. */
object j_2 {
    @JvmField
    val c: () -> Unit = { Timber.i("[SyncServer] onComplete") }
}
