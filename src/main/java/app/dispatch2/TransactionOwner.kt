package app.dispatch2

import androidx.room.RoomDatabase
import app.auth.ServiceEventListener

/**
 * An owner of service-event listeners, and a database that tells [queryCallback] of each
 * transaction it begins.
 */
abstract class TransactionOwner {
    abstract val listeners: MutableCollection<ServiceEventListener>

    abstract val queryCallback: RoomDatabase.QueryCallback

    /** The query callback, under the name the deferred-transaction task uses. */
    val database: RoomDatabase.QueryCallback
        get() = queryCallback
}

/** Tells the callback of [sql] run with [bindArgs]. */
fun RoomDatabase.QueryCallback.execute(sql: String, bindArgs: List<Any?>) = onQuery(sql, bindArgs)
