package app.dispatch2

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A database getter that Room's auto-closing helper reads through its ref-counting function under the
 * shrunk name k: whether the database is in a transaction.
 */
fun SupportSQLiteDatabase.k(): Boolean = inTransaction()

/**
 * The next getter of the auto-closing helper's ref-counting functions, under the shrunk name t
 * (ActionFunction kind 0): whether this thread holds the database lock.
 */
fun SupportSQLiteDatabase.t(): Boolean = isDbLockedByCurrentThread
