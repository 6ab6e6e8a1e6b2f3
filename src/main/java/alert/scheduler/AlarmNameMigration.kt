package alert.scheduler

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmNameMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        LoggerProxy.delegate?.debug("Migration13To14", "[migrate]", null)
        try {
            // The column is nullable, so existing alarms get NULL for name.
            database.execSQL(
                "ALTER TABLE alarm ADD COLUMN `name` TEXT"
            )
        } catch (t: Throwable ) {
            LoggerProxy.delegate?.error("Migration13To14", "", t)
        }
    }
}
