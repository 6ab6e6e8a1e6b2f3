/*
 * Forwards logged events to a backend object held in delegate; the other constructors fill
 * delegate with a connection pool or a map instead.
 */
package app.form

import analytics.EventBackend
import android.os.Bundle
import events.EventSink
import okhttp3.internal.connection.RealConnectionPool
import tasks.TaskScheduler
import java.util.HashMap
import java.util.concurrent.TimeUnit

open class EventLogger : EventSink {
    @JvmField
    var delegate: Any? = null

    constructor(backend: EventBackend) {
        delegate = backend
    }

    constructor(i: Int, l: Long, timeUnit: TimeUnit) {
        delegate = RealConnectionPool(TaskScheduler.DEFAULT, i, l, timeUnit)
    }

    constructor(i: Int) {
        if (i != 2) {
            delegate = HashMap<Any?, Any?>()
        }
    }

    /**
     * Casts delegate to EventBackend and passes the event on under the fixed "clx" name.
     */
    override fun logEvent(s: String?, bundle: Bundle?) {
        (delegate as EventBackend).logEvent("clx", s, bundle)
    }
}
