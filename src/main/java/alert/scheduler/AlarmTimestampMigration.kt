/*
 * Room migration from schema 14 to 15 that adds two NOT NULL integer timestamp columns to alarm,
 * each set to 0 for existing rows.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmTimestampMigration : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.d("Migration14To15", "[migrate]", null)
        // Both ALTERs share one try, so if the first throws, the second never runs and the error
        // is only logged.
        try {
            database.execSQL(
                "ALTER TABLE alarm ADD COLUMN `created_timestamp` INTEGER NOT NULL DEFAULT 0"
            )
            database.execSQL(
                "ALTER TABLE alarm ADD COLUMN `modified_timeStamp` INTEGER NOT NULL DEFAULT 0"
            )

        } catch (t: Throwable ) {
            Logger.e("Migration14To15", "", t)
        }
    }
}
