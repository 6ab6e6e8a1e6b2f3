package u0

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The shrunk build's name for Room's [Migration]: a subclass writes its steps in [a] (migrate). */
abstract class b_2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    abstract fun a(database: SupportSQLiteDatabase)

    override fun migrate(db: SupportSQLiteDatabase) = a(db)
}
