package x0

/** The shrunk name of androidx.sqlite's SupportSQLiteDatabase. */
typealias b_2 = androidx.sqlite.db.SupportSQLiteDatabase

/** SupportSQLiteDatabase.execSQL under its short name. */
fun androidx.sqlite.db.SupportSQLiteDatabase.v(sql: String) = execSQL(sql)
