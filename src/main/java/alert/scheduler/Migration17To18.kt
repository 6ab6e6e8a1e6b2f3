/*
 * Creates the holidays table for the Room move from version 17 to 18, with modified_timeStamp
 * defaulting to 0 and a unique index allowing one row per date in each time zone.
 */
package alert.scheduler

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy
import logging.Logger

class Migration17To18 : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.main.debug(TAG, "[migrate]")

        // Any error here is caught and logged, so migrate returns normally even if the table was
        // not created.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`timeZone` TEXT NOT NULL, `date` TEXT NOT NULL, `is_holiday_law` INTEGER NOT NULL, `is_holiday_sub` INTEGER NOT NULL, `is_holiday_tmp` INTEGER NOT NULL, `events` TEXT NOT NULL, `modified_timeStamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holidays_timeZone_date` ON `holidays` (`timeZone`, `date`)")
        } catch (e: Throwable) {
            Logger.main.error(TAG, "", e)

        }
    }

    companion object {
        val TAG = "Migration17To18"
    }
}
