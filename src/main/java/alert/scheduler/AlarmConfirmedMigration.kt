/*
 * Room migration from schema 15 to 16 that adds the NOT NULL alert_confirmed_in_milliseconds
 * column to alarm, so existing rows read 0 there.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmConfirmedMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.d("Migration14To15", "[migrate]", null)
        // Errors are logged, not rethrown, so migrate returns normally even if the ALTER fails.
        try {
            database.execSQL(
                "ALTER TABLE alarm ADD COLUMN `alert_confirmed_in_milliseconds` INTEGER NOT NULL DEFAULT 0"
            )
        } catch (t: Throwable ) {
            Logger.e("Migration14To15", "", t)
        }
    }
}
