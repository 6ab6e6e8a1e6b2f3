package alert.scheduler

import x0.v
import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmTimestampMigration : u0.b_2(14, 15) {
    override fun a(database: x0.b_2) {
        Logger.d("Migration14To15", "[migrate]", null)
        try {
            // SQLite needs a non-null default to add a NOT NULL column. Existing alarms get 0 in
            // both columns.
            database.v(
                "ALTER TABLE alarm ADD COLUMN `created_timestamp` INTEGER NOT NULL DEFAULT 0"
            )
            database.v(
                "ALTER TABLE alarm ADD COLUMN `modified_timeStamp` INTEGER NOT NULL DEFAULT 0"
            )

        } catch (t: Throwable ) {
            Logger.e("Migration14To15", "", t)
        }
    }
}
