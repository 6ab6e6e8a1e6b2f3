package sqlite

/** The event store's SQLite database. */
typealias Database = android.database.sqlite.SQLiteDatabase
