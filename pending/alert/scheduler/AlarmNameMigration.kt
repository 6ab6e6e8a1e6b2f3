package alert.scheduler

import app.util4.LoggerProxy

class AlarmNameMigration : u0.b_2(13, 14) {
    override fun a(database: x0.b_2) {
        LoggerProxy.delegate?.debug("Migration13To14", "[migrate]", null)
        try {
            // The column is nullable, so existing alarms get NULL for name.
            database.v(
                "ALTER TABLE alarm ADD COLUMN `name` TEXT"
            )
        } catch (t: Throwable ) {
            LoggerProxy.delegate?.error("Migration13To14", "", t)
        }
    }
}
