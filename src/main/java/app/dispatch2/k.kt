package app.dispatch2

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A database getter that Room's auto-closing helper reads through its ref-counting function under the
 * shrunk name k: whether the database is in a transaction.
 */
fun SupportSQLiteDatabase.k(): Boolean = inTransaction()
