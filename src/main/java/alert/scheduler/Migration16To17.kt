/*
 * Creates the snooze table for the Room move from version 16 to 17, with a unique index so no two
 * rows share a token.
 */
package alert.scheduler

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy
import logging.Logger

class Migration16To17 : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.main.debug(TAG, "[migrate]")

        // Both statements use IF NOT EXISTS, so an existing table or index is left as is, and any
        // error is only logged.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS `snooze` (`playServiceId` TEXT NOT NULL, `durationInSec` INTEGER NOT NULL, `scheduledTime` INTEGER NOT NULL, `token` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_snooze_token` ON `snooze` (`token`)")
        } catch (e: Throwable) {
            Logger.main.error(TAG, "", e)

        }
    }

    companion object {
        val TAG = "Migration16To17"
    }
}
