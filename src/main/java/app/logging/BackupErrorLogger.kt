package app.logging

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Logs a failed read of the alarm backup from the settings server. */
class BackupErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "[getBackup] failed")
    }

    companion object {
        @JvmField
        val INSTANCE = BackupErrorLogger()
    }
}
