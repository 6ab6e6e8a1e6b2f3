/*
 * Room migration from schema 13 to 14 that adds a nullable text name column to alarm, so existing
 * rows read null there.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmNameMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.d("Migration13To14", "[migrate]", null)
        // Failures are logged and not rethrown.
        try {
            database.execSQL(
                "ALTER TABLE alarm ADD COLUMN `name` TEXT"
            )
        } catch (t: Throwable ) {
            Logger.e("Migration13To14", "", t)
        }
    }
}
