package alert.scheduler

import x0.v
import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class AlarmNameMigration : u0.b_2(13, 14) {
    override fun a(database: x0.b_2) {
        Logger.d("Migration13To14", "[migrate]", null)
        try {
            // The column is nullable, so existing alarms get NULL for name.
            database.v(
                "ALTER TABLE alarm ADD COLUMN `name` TEXT"
            )
        } catch (t: Throwable ) {
            Logger.e("Migration13To14", "", t)
        }
    }
}
