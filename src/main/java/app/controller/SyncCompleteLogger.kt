package app.controller

import jj.a_2
import timber.log.Timber

object SyncCompleteLogger : () -> Unit {
    override fun invoke() {
        // Only logs. The COMPLETE state is published by SyncNextHandler, not here.
        a_2.d.i("[SyncServer] onComplete")
    }
}
